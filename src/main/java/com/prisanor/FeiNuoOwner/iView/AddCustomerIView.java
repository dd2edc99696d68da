/*
 * View contract whose one extra callback receives an integer state from adding a customer.
 */
package com.prisanor.FeiNuoOwner.iView;

import com.prisanor.FeiNuoOwner.iView.base.BaseIView;

public interface AddCustomerIView extends BaseIView {

    void addCustomerResult(int state);
}
