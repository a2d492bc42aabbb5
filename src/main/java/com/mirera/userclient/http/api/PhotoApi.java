/*
 * Packs one picture and its context into a JSON upload body. It puts the order number, the
 * category under "type", the coordinates and a fixed client value. It then reads the file at
 * picturePath and puts its bytes, Base64-encoded, under "flow". A JSON error, a file read error or
 * any other exception gives null instead of a throw.
 */
package com.mirera.userclient.http.api;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.mirera.clmutils.Base64Util;
import com.mirera.clmutils.FileUtil;
import com.mirera.clmutils.LoggerUtil;

import java.io.IOException;

public class PhotoApi {

    /**
     * @function 上传图片
     */
    public static JSONObject packingPicture(String orderNo, int category, double longitude, double latitude, String
            picturePath) {

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("orderNo", orderNo);
            jsonObject.put("type", category);
            jsonObject.put("longitude", longitude);
            jsonObject.put("latitude", latitude);
            jsonObject.put("client", "Android");
            // The file is read only after the metadata is put, so an unreadable path discards the
            // whole object. Base64 makes the body about a third larger than the file.
            byte[] pictureBytes = FileUtil.toByteArray(picturePath);
            String pictureData = Base64Util.encode(pictureBytes);
            jsonObject.put("flow", pictureData);
        } catch (JSONException e) {
            LoggerUtil.e(OrderApi.class, "packingNearbyOrder JSONException");
            e.printStackTrace();
            jsonObject = null;
        } catch (IOException e) {
            LoggerUtil.e(OrderApi.class, "packingNearbyOrder IOException");
            e.printStackTrace();
            jsonObject = null;
        } catch (Exception e) {
            e.printStackTrace();
            jsonObject = null;
        }
        return jsonObject;
    }

}
