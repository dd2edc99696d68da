package com.prisanor.FeiNuoOwner.request.model;

import com.prisanor.FeiNuoOwner.request.contract.PayContract;
import com.prisanor.FeiNuoOwner.request.entity.Pay;

/**
 * 功能： 支付数据解析. Returns null when the reply is not a 200 envelope.
 */
public class PayModel implements PayContract.Model {
    private PayContract.View view;

    public PayModel(PayContract.View view) {
        this.view = view;
    }

    public Pay apporderpayment(String json) {
        return JsonEntity.object(JsonEntity.retvalue(json), Pay.class);
    }
}
