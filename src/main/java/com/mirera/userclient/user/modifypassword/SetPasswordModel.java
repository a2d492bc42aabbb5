/*
 * Sends a password change as an HTTP PATCH to Api.getModifyPasswordUrl, with a body packed from
 * the new, confirmation and old passwords. It forwards the request's start, failure and finish
 * events to the caller's callback unchanged. A response reaches onSuccess only when the callback's
 * checkResult accepts it.
 */
package com.mirera.userclient.user.modifypassword;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;

import com.alibaba.fastjson.JSONObject;
import com.mirera.userclient.base.BaseAckBean;
import com.mirera.userclient.http.MyRequestParams;
import com.mirera.userclient.http.api.Api;
import com.mirera.userclient.http.api.UserApi;
import com.mirera.userclient.http.callback.MyHttpRequestCallback;

public class SetPasswordModel implements ISetPasswordModel {

    @Override
    public void modifyPassword(String newPassword, String confirmPassword, String oldPassword, final MyHttpRequestCallback<BaseAckBean> callback) {
        JSONObject jsonObject=UserApi.packingModifyPassword(newPassword,confirmPassword,oldPassword);
        // The JSON body goes through MyRequestParams.initRequestParams here, while the login
        // request sets its JSON on plain RequestParams.
        RequestParams params= MyRequestParams.initRequestParams(jsonObject);
        HttpRequest.patch(Api.getModifyPasswordUrl(),params,new BaseHttpRequestCallback<BaseAckBean>(){
            @Override
            public void onStart() {
                callback.onStart();
            }

            @Override
            public void onSuccess(BaseAckBean info) {
                // A response that checkResult rejects gets no onSuccess call from here.
                if(callback.checkResult(info)){
                    callback.onSuccess(info);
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
