/*
 * Requests a payment signature for an order number from the server, one method for WeChat Pay and
 * one for Alipay, each reporting through its own typed callback.
 */
package com.mirera.userclient.payment;

import com.mirera.userclient.entity.AliPayAck;
import com.mirera.userclient.entity.WeChatPayAck;
import com.mirera.userclient.http.callback.MyHttpRequestCallback;

/**
 * 支付数据模型接口，用于获取微信，支付宝签名
 */

public interface IPaymentModel {
    void getWeChatPaySign(String orderNo,final MyHttpRequestCallback<WeChatPayAck> callback);
    void getAliPaySign(String orderNo,final MyHttpRequestCallback<AliPayAck> callback);
}
