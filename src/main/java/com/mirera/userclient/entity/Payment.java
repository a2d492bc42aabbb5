package com.mirera.userclient.entity;

import java.io.Serializable;

/**
 * Payment record of an order: tipsPrice is the fee in fen, payStatus is
 * OrderDef.paymentStatus's ordinal as text ("0" paid), payTime is in milliseconds.
 */
public class Payment implements Serializable {
    private static final long serialVersionUID = 1L;

    private long tipsPrice;
    private String payStatus;
    private long payTime;

    public long getTipsPrice() {
        return tipsPrice;
    }

    public void setTipsPrice(long tipsPrice) {
        this.tipsPrice = tipsPrice;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public long getPayTime() {
        return payTime;
    }

    public void setPayTime(long payTime) {
        this.payTime = payTime;
    }
}
