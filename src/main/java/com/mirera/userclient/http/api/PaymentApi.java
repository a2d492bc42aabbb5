/*
 * Builds the JSON body for a payment signing request: a new JSONObject holding only the order
 * number. If filling it throws a JSONException, the error is logged and the method returns null.
 */
package com.mirera.userclient.http.api;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.mirera.clmutils.LoggerUtil;

public class PaymentApi {

    /**
     * @function 支付签名
     */
    public static JSONObject packingPaySign(String orderNo) {

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("orderNo", orderNo);
        } catch (JSONException e) {
            LoggerUtil.e(OrderApi.class, "packingPaySign err");
            e.printStackTrace();
            jsonObject = null;
        }
        return jsonObject;
    }
}
