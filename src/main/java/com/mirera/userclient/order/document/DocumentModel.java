/*
 * Queries a price-standard document by packing the three query values into a JSON object, turning
 * that into request parameters, and posting them to the price-standard URL. The HTTP library's
 * lifecycle callbacks are relayed to the caller's callback, so the caller sees onStart, then
 * success or failure, then onFinish.
 */
package com.mirera.userclient.order.document;

import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.RequestParams;

import com.alibaba.fastjson.JSONObject;
import com.mirera.userclient.entity.DocumentAck;
import com.mirera.userclient.http.MyRequestParams;
import com.mirera.userclient.http.api.Api;
import com.mirera.userclient.http.api.UserApi;
import com.mirera.userclient.http.callback.MyHttpRequestCallback;

/**
 * @Title: DocumentModel
 * @Description: 实现文档接口
 */
public class DocumentModel implements IDocumentModel {
    @Override
    public void queryDocument(String documentsType, String city, String object,
                              final MyHttpRequestCallback<DocumentAck> callback) {
        JSONObject jsonObject = UserApi.packingQueryPriceStandard(documentsType, city, object);
        RequestParams params = MyRequestParams.initRequestParams(jsonObject);
        HttpRequest.post(Api.getPriceStandardUrl(), params, new BaseHttpRequestCallback<DocumentAck>() {
            @Override
            public void onStart() {
                callback.onStart();
            }

            @Override
            public void onSuccess(DocumentAck data) {
                // A response reaches the caller's onSuccess only when the caller's own checkResult
                // accepts it. Otherwise no success is relayed, though onFinish still is.
                if (callback.checkResult(data)) {
                    callback.onSuccess(data);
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
