/*
 * Fixes a payment-way label and its id at construction; only the label has a getter.
 */
package com.prisanor.FeiNuoOwner.bean.makeAnAppointment;

/**
 * 支付方式：名称及其编号。
 */
public class PaymentBean {
    private String payWay;
    private int id;

    public PaymentBean(String payWay, int id) {
        this.payWay = payWay;
        this.id = id;
    }

    public String getPayWay() {
        return payWay;
    }
}
