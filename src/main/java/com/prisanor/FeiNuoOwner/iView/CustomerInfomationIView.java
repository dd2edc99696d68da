/*
 * View contract that receives one CustomerInfomationBean.RetvalueBean to show, and a separate
 * stopRefresh call to end a refresh.
 */
package com.prisanor.FeiNuoOwner.iView;

import com.prisanor.FeiNuoOwner.bean.CustomerInfomationBean;
import com.prisanor.FeiNuoOwner.iView.base.BaseIView;

public interface CustomerInfomationIView extends BaseIView {

    void showCustomerInfo(CustomerInfomationBean.RetvalueBean retvalue);

    void stopRefresh();
}
