/*
 * Fetches WeChat Pay and Alipay signatures for an order by POSTing the same body, built from the
 * order number by PaymentApi, to one of two sign URLs. The only difference between the two paths
 * is the URL and the type the response is decoded into. Each okhttpfinal callback passes start,
 * failure and finish straight to the caller. A decoded success is passed on only if the caller's
 * checkResult accepts it.
 */
package com.mirera.userclient.payment;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;

import com.alibaba.fastjson.JSONObject;
import com.mirera.clmutils.LoggerUtil;
import com.mirera.userclient.entity.AliPayAck;
import com.mirera.userclient.entity.WeChatPayAck;
import com.mirera.userclient.http.MyRequestParams;
import com.mirera.userclient.http.api.Api;
import com.mirera.userclient.http.api.PaymentApi;
import com.mirera.userclient.http.callback.MyHttpRequestCallback;

/**
 * 支付数据模型，用于获取微信，支付宝签名
 */

public class PaymentModel implements IPaymentModel {
    @Override
    public void getWeChatPaySign(String orderNo,final MyHttpRequestCallback<WeChatPayAck> callback) {
        JSONObject obj = PaymentApi.packingPaySign(orderNo);
        RequestParams params = MyRequestParams.initRequestParams(obj);
        // Logs the full request params at debug level before sending.
        LoggerUtil.d(getClass(),params.toString());
        HttpRequest.post(Api.getWeChatPaySignUrl(), params,new BaseHttpRequestCallback<WeChatPayAck>(){
            @Override
            public void onStart() {
                callback.onStart();
            }

            @Override
            public void onSuccess(WeChatPayAck ack) {
                // A response that checkResult rejects gets neither onSuccess nor onFailure from
                // this code.
                if(callback.checkResult(ack)) {
                    callback.onSuccess(ack);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                callback.onFailure(errorCode,msg);
            }

            @Override
            public void onFinish() {
                callback.onFinish();
            }
        });
    }

    @Override
    public void getAliPaySign(String orderNo,final MyHttpRequestCallback<AliPayAck> callback) {
        // Uses the same order-number body as the WeChat path; only the URL and the decoded ack
        // type differ.
        JSONObject obj = PaymentApi.packingPaySign(orderNo);
        RequestParams params = MyRequestParams.initRequestParams(obj);
        LoggerUtil.d(getClass(),params.toString());
        HttpRequest.post(Api.getAliPaySignUrl(), params,new BaseHttpRequestCallback<AliPayAck>(){
            @Override
            public void onStart() {
                callback.onStart();
            }

            @Override
            public void onSuccess(AliPayAck ack) {
                if(callback.checkResult(ack)) {
                    callback.onSuccess(ack);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                callback.onFailure(errorCode,msg);
            }

            @Override
            public void onFinish() {
                callback.onFinish();
            }
        });
    }
}
