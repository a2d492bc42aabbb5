package com.mirera.userclient.entity;

import com.mirera.userclient.base.BaseAckBean;

/**
 * Reply to an Alipay sign request: the signed order string handed to the Alipay cashier.
 */
public class AliPayAck extends BaseAckBean {
    private String alipayRequest;

    public String getAlipayRequest() {
        return alipayRequest;
    }

    public void setAlipayRequest(String alipayRequest) {
        this.alipayRequest = alipayRequest;
    }
}
