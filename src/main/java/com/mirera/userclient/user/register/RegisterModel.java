/*
 * Sends a registration request. UserApi packs the phone, code and two password values into a JSON
 * body, MyRequestParams wraps it, and the request is posted to the register URL. Each HTTP
 * callback is relayed to the caller's MyHttpRequestCallback, and a successful response first
 * passes through that callback's checkResult.
 */
package com.mirera.userclient.user.register;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;

import com.alibaba.fastjson.JSONObject;
import com.mirera.clmutils.LoggerUtil;
import com.mirera.userclient.base.BaseAckBean;
import com.mirera.userclient.http.MyRequestParams;
import com.mirera.userclient.http.api.Api;
import com.mirera.userclient.http.api.UserApi;
import com.mirera.userclient.http.callback.MyHttpRequestCallback;

public class RegisterModel implements IRegisterModel {

    public RegisterModel(){

    }

    @Override
    public void register(String userPhone,String authenticode,String key,String confirmKey,
                         final MyHttpRequestCallback<BaseAckBean> callback) {
        JSONObject body = UserApi.packingRegister(userPhone,authenticode,key,confirmKey);
        RequestParams requestParams = MyRequestParams.initRequestParams(body);
        // Only the phone is logged: the body carries the password and confirmation digests.
        LoggerUtil.d(getClass(),userPhone);
        // The anonymous callback adapts the library's callback to the app's own type, so callers
        // see only MyHttpRequestCallback.
        HttpRequest.post(Api.getRegisterUrl(),requestParams,new BaseHttpRequestCallback<BaseAckBean>(){
            @Override
            public void onStart() {
                callback.onStart();
            }

            @Override
            public void onSuccess(BaseAckBean response) {
                // When checkResult rejects the response, onSuccess is skipped, and onFailure is
                // not called from here either.
                if(callback.checkResult(response)) {
                    callback.onSuccess(response);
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
