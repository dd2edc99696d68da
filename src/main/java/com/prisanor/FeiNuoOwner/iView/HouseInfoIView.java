/*
 * View contract that receives a list of HouseInfoBean.RetvalueBean entries to show, and a call to
 * end a refresh.
 */
package com.prisanor.FeiNuoOwner.iView;

import com.prisanor.FeiNuoOwner.bean.HouseInfoBean;
import com.prisanor.FeiNuoOwner.iView.base.BaseIView;

import java.util.List;

public interface HouseInfoIView extends BaseIView {

    void showHouseInfo(List<HouseInfoBean.RetvalueBean> info);

    void stopRefresh();
}
