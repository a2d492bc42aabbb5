/*
 * Asks the server to send a verification code to a phone. The request is a GET whose url, built by
 * Api.getAuthenticCodeUrlNew, carries both the phone and the operation, and it sends no body.
 * Request events go to the caller's callback, and a reply becomes onSuccess only after
 * callback.checkResult approves it.
 */
package com.mirera.userclient.user.authen;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;

import com.mirera.userclient.entity.GetAuthenticAck;
import com.mirera.userclient.http.MyRequestParams;
import com.mirera.userclient.http.api.Api;
import com.mirera.userclient.http.callback.MyHttpRequestCallback;

/**
 * Requests a verification code; phone and operation travel in the url.
 */
public class AuthenticModel implements IAuthenticModel {

    @Override
    public void getAuthenticCodeNew(String phone, String operation, final MyHttpRequestCallback<GetAuthenticAck> callback) {
        // Built with a null body, so the request carries only what initRequestParams adds by
        // itself.
        RequestParams params = MyRequestParams.initRequestParams(null);
        HttpRequest.get(Api.getAuthenticCodeUrlNew(phone, operation), params, new BaseHttpRequestCallback<GetAuthenticAck>() {
            @Override
            public void onStart() {
                callback.onStart();
            }

            @Override
            public void onSuccess(GetAuthenticAck ack) {
                // Replies that checkResult rejects never reach the caller's onSuccess.
                if (callback.checkResult(ack)) {
                    callback.onSuccess(ack);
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
