/*
 * View contract that receives a whole ListCustomerBean rather than a nested list, and a
 * stopRefrish call to end a refresh.
 */
package com.prisanor.FeiNuoOwner.iView.my;

import com.prisanor.FeiNuoOwner.bean.ListCustomerBean;
import com.prisanor.FeiNuoOwner.iView.base.BaseIView;

public interface CustomerListIView extends BaseIView {
    void stopRefrish();


    void customerList(ListCustomerBean listCustomerBeans);
}
