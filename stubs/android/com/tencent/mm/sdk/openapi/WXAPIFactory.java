/*
 * Stand-in for the WeChat SDK's WXAPIFactory for this build: there is no WeChat here, so the API
 * it makes never gets a payment through: sendReq answers false (not sent, nothing paid). Only
 * tests may set answerPaid, to make sendReq accept a complete request (true).
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXAPIFactory {
    /** 仅供测试：为true时sendReq接受参数完整的请求 */
    public static volatile boolean answerPaid = false;

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean sendReq(BaseReq req) {
                return answerPaid && req != null && req.checkArgs();
            }
        };
    }
}
