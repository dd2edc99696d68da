package com.prisanor.FeiNuoOwner.iView.my;

import com.prisanor.FeiNuoOwner.iView.base.BaseIView;

/**
 * showCustomerAddress receives account, money and status strings despite its name.
 */
public interface UpdateCustomerInfoIView extends BaseIView {
    void showNote();

    void showType();

    void showIDResult();

    void showCustomerAddress(String account, String money, String status);
}
