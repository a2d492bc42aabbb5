/*
 * Stand-in for the Alipay SDK's PayTask for this build: there is no Alipay here, so pay() answers
 * at once that nothing was paid (resultStatus 6001, the user left the payment). Only tests may set
 * answerPaid, to make it answer paid (resultStatus 9000).
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    /** 仅供测试：为true时pay()回答支付成功 */
    public static volatile boolean answerPaid = false;

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean isShowPayLoading) {
        if (answerPaid) {
            return "resultStatus={9000};memo={};result={" + orderInfo + "}";
        }
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }
}
