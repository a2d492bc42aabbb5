/*
 * Sends a forgotten-password reset as a POST built from the phone, the verification code, the new
 * password and its confirmation. UserApi.packingForget forms the JSON body and
 * MyRequestParams.initRequestParams wraps it. The HTTP events go to the caller, and
 * callback.checkResult screens a reply before onSuccess.
 */
package com.mirera.userclient.user.forgetpassword;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;

import com.alibaba.fastjson.JSONObject;
import com.mirera.userclient.base.BaseAckBean;
import com.mirera.userclient.http.MyRequestParams;
import com.mirera.userclient.http.api.Api;
import com.mirera.userclient.http.api.UserApi;
import com.mirera.userclient.http.callback.MyHttpRequestCallback;

/**
 * Sends the forgotten-password reset and relays the HTTP lifecycle to the caller's callback.
 */
public class ForgetModel implements IForgetModel {

    @Override
    public void forget(String phone, String authCode, String newPass, String confirmPass,
                       final MyHttpRequestCallback<BaseAckBean> callback) {
        // Both passwords are handed over as typed; UserApi.packingForget alone decides how they
        // appear in the body.
        JSONObject body = UserApi.packingForget(phone, authCode, newPass, confirmPass);
        RequestParams params = MyRequestParams.initRequestParams(body);
        HttpRequest.post(Api.getForgetUrl(), params, new BaseHttpRequestCallback<BaseAckBean>() {
            @Override
            public void onStart() {
                callback.onStart();
            }

            @Override
            public void onSuccess(BaseAckBean response) {
                // A reply that fails checkResult ends with no onSuccess, though the HTTP layer's
                // onFinish is still forwarded.
                if (callback.checkResult(response)) {
                    callback.onSuccess(response);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                callback.onFailure(errorCode, msg);
            }

            @Override
            public void onFinish() {
                callback.onFinish();
            }
        });
    }
}
