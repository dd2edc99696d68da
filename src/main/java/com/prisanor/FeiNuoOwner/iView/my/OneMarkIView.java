/*
 * View contract whose one callback receives a list of OneMarkBean.RetvalueBean entries to show.
 */
package com.prisanor.FeiNuoOwner.iView.my;

import com.prisanor.FeiNuoOwner.bean.OneMarkBean;
import com.prisanor.FeiNuoOwner.iView.base.BaseIView;

import java.util.List;

public interface OneMarkIView extends BaseIView {

    void showMark(List<OneMarkBean.RetvalueBean> value);
}
