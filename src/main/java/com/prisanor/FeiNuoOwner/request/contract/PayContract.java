/*
 * Declares the payment MVP pair. The Presenter starts a payment and the payment callback for an
 * order id, and the View receives a Pay object, a success flag and loading calls.
 */
package com.prisanor.FeiNuoOwner.request.contract;

import com.prisanor.FeiNuoOwner.request.entity.Pay;

/**
 * 这里会定义业务逻辑，操作View的行为，就像Presenter的接口
 */

public interface PayContract {
    interface Model {

    }

    interface View {
        void showLoading();
        void hideLoading();
        void apporderpayment(Pay payBean);
        void pay0_call_back(boolean isSuccess);
    }

    interface Presenter {
        void apporderpayment(int orderId);
        void pay0_call_back(int orderId);
    }
}
