/*
 * Fetches the newest app version and the install page over HTTP through okhttpfinal, and forwards
 * each request's start, failure and finish events to the caller's MyHttpRequestCallback. A reply
 * reaches the caller's onSuccess only if callback.checkResult accepts it. When checkResult rejects
 * a reply, this code sends no onSuccess, but the onFinish that the HTTP layer delivers is still
 * relayed.
 */
package com.mirera.userclient.update;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;

import com.mirera.userclient.base.BaseAckBean;
import com.mirera.userclient.entity.GetVersionAck;
import com.mirera.userclient.http.MyRequestParams;
import com.mirera.userclient.http.api.Api;
import com.mirera.userclient.http.callback.MyHttpRequestCallback;

/**
 * Asks the server for the newest user-app version, and the install service for the install page.
 */
public class UpdateModel implements IUpdateModel {

    @Override
    public void getVersion(int userId, final MyHttpRequestCallback<GetVersionAck> callback) {
        // The user travels in the user-id header.
        RequestParams params = MyRequestParams.initRequestParams(null);
        // The version url comes from Api.getNewVersionUrl() with no arguments, and the params
        // carry no body.
        HttpRequest.get(Api.getNewVersionUrl(), params, new BaseHttpRequestCallback<GetVersionAck>() {
            @Override
            public void onStart() {
                callback.onStart();
            }

            @Override
            public void onSuccess(GetVersionAck ack) {
                // checkResult decides whether the parsed reply counts as a success; when it
                // returns false, the caller's onSuccess is skipped.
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

    @Override
    public void installApp(final MyHttpRequestCallback<BaseAckBean> callback) {
        // Both url arguments are null, and the request uses a bare RequestParams instead of going
        // through MyRequestParams.initRequestParams the way getVersion does.
        HttpRequest.get(Api.getPgyerInstallUrl(null, null), new RequestParams(), new BaseHttpRequestCallback<BaseAckBean>() {
            @Override
            public void onStart() {
                callback.onStart();
            }

            @Override
            public void onSuccess(BaseAckBean ack) {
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
