package com.prisanor.FeiNuoOwner.iView.my;

import com.prisanor.FeiNuoOwner.iView.base.BaseIView;

/**
 * showCustomerAddress receives the province, city and area names.
 */
public interface UpdateCustomerInfoIView extends BaseIView {
    void showNote();

    void showType();

    void showIDResult();

    void showCustomerAddress(String province, String city, String area);
}
