/*
 * Fetches OSS STS credentials with a GET to the API's STS address and relays the HTTP callbacks to
 * the caller's callback.
 */
package com.mirera.userclient.picture;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;

import com.mirera.clmutils.LoggerUtil;
import com.mirera.userclient.entity.GetOssStsAck;
import com.mirera.userclient.http.MyRequestParams;
import com.mirera.userclient.http.api.Api;
import com.mirera.userclient.http.callback.MyHttpRequestCallback;

public class PictureModel implements IPictureModel {

    @Override
    public void getOssSts(final MyHttpRequestCallback<GetOssStsAck> callback) {
        // The request carries only the default parameters built from a null input.
        RequestParams params = MyRequestParams.initRequestParams(null);
        LoggerUtil.d(this.getClass(), params.toString());
        HttpRequest.get(Api.getOssSts(), params, new BaseHttpRequestCallback<GetOssStsAck>() {
            @Override
            public void onStart() {
                callback.onStart();
            }

            @Override
            public void onSuccess(GetOssStsAck ack) {
                // The caller's onSuccess runs only if checkResult accepts the answer; any other
                // handling of a rejected answer is left to checkResult.
                if (callback.checkResult(ack)) {
                    callback.onSuccess(ack);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // Transport failures go straight to the caller with their code and message.
                callback.onFailure(errorCode, msg);
            }

            @Override
            public void onFinish() {
                callback.onFinish();
            }
        });
    }
}
