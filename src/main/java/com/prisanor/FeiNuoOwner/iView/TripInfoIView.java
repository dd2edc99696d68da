/*
 * View contract that receives a TripInfoBean.DataBean, and an addVisitSituation callback that
 * carries no data.
 */
package com.prisanor.FeiNuoOwner.iView;

import com.prisanor.FeiNuoOwner.bean.TripInfoBean;
import com.prisanor.FeiNuoOwner.iView.base.BaseIView;

public interface TripInfoIView extends BaseIView {

    void showTripInfo(TripInfoBean.DataBean tripInfo);

    void addVisitSituation();
}
