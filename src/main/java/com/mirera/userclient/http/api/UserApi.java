/*
 * Builds JSON request bodies for account and customer order calls: login, registration, password
 * reset and change, price lookup, location upload and the two kinds of order report. Each method
 * fills a new JSONObject and returns it, or logs the error and returns null on a JSONException. No
 * state is kept between calls. Every password argument passes through MD5Util.getMD5 before it is
 * put. Login, register and reset all send the ordinal of UserType.Customer as roleId.
 */
package com.mirera.userclient.http.api;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.mirera.clmutils.LoggerUtil;
import com.mirera.clmutils.MD5Util;
import com.mirera.clmutils.StrUtil;
import com.mirera.userclient.user.UserType;

public class UserApi {

    /**
     * @function 登录，纯数字按手机号登录，否则按登录名登录
     */
    public static JSONObject packingLogin(String phone, String pwd, String deviceVersion) {

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            // If phone is digits only, for example "13800000000", it goes under "phone". Anything
            // else, such as "user_01", is sent as "loginName".
            if (StrUtil.isNumber(phone)) {
                jsonObject.put("phone", phone);
            } else {
                jsonObject.put("loginName", phone);
            }
            jsonObject.put("password", MD5Util.getMD5(pwd));
            // roleId is the enum constant's position, so reordering the constants of UserType
            // would change the value sent.
            jsonObject.put("roleId", UserType.Customer.ordinal());
            jsonObject.put("deviceVersion", deviceVersion);

        } catch (JSONException e) {
            LoggerUtil.e(UserApi.class, "packing Login err...");
            e.printStackTrace();
            jsonObject = null;
        }
        return jsonObject;
    }


    /**
     * @function 查询价格标准
     */
    public static JSONObject packingQueryPriceStandard(String documentsType, String info, String object) {

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            // Only documentsType and info are sent, under the keys documentsType and information.
            jsonObject.put("documentsType", documentsType);
            jsonObject.put("information", info);

        } catch (JSONException e) {
            LoggerUtil.e(UserApi.class, "packing Login err...");
            e.printStackTrace();
            jsonObject = null;
        }
        return jsonObject;
    }


    /**
     * Each password entry is hashed on its own and sent as password and confirmPassword, so
     * entries that differ still show up as two different hashes.
     */
    public static JSONObject packingRegister(String phone, String authCode, String newPwd, String ensurePwd) {

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("phone", phone);
            jsonObject.put("password", MD5Util.getMD5(newPwd));
            jsonObject.put("confirmPassword", MD5Util.getMD5(ensurePwd));
            jsonObject.put("authenticode", authCode);
            jsonObject.put("roleId", UserType.Customer.ordinal());

        } catch (JSONException e) {
            LoggerUtil.e(UserApi.class, "packing register err...");
            e.printStackTrace();
            jsonObject = null;
        }
        return jsonObject;
    }

    /**
     * This produces the same keys and values as packingRegister, so the two bodies cannot be told
     * apart. Only the log text differs.
     */
    public static JSONObject packingForget(String phone, String authCode, String newPwd, String ensurePwd) {

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("phone", phone);
            jsonObject.put("password", MD5Util.getMD5(newPwd));
            jsonObject.put("confirmPassword", MD5Util.getMD5(ensurePwd));
            jsonObject.put("authenticode", authCode);
            jsonObject.put("roleId", UserType.Customer.ordinal());

        } catch (JSONException e) {
            LoggerUtil.e(UserApi.class, "packing register err...");
            e.printStackTrace();
            jsonObject = null;
        }
        return jsonObject;
    }


    /**
     * @function 上报事故订单
     */
    public static JSONObject packingAddAccidentOrder(String acciAddress, String acciDriverName, String acciDriverPhone,
                                                     double acciLatitude,
                                                     double acciLongitude, String fixAddress, double fixLongitude,
                                                     double fixLatitude, double createLatitude, double createLongitude,
                                                     String orderType, String[] picturePaths) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("accidentAddress", acciAddress);
            jsonObject.put("accidentDriverName", acciDriverName);
            jsonObject.put("accidentDriverPhone", acciDriverPhone);
            jsonObject.put("accidentLatitude", acciLatitude);
            jsonObject.put("accidentLongitude", acciLongitude);
            // The fix location is optional, as in OrderApi.packingAddOrder: an empty fixAddress
            // drops all three fix keys.
            if (fixAddress != null && !fixAddress.isEmpty()) {
                jsonObject.put("fixAddress", fixAddress);
                jsonObject.put("fixLongitude", fixLongitude);
                jsonObject.put("fixLatitude", fixLatitude);
            }
            // createLatitude and createLongitude are a second coordinate pair, kept separate from
            // the accident location.
            jsonObject.put("createLatitude", createLatitude);
            jsonObject.put("createLongitude", createLongitude);
            jsonObject.put("orderType", orderType);
            // A null or zero-length array leaves picturePaths out. A non-empty String[] is put as
            // it is and serializes as a JSON array of path strings.
            if (picturePaths != null && picturePaths.length > 0) {
                jsonObject.put("picturePaths", picturePaths);
            }
        } catch (JSONException e) {
            LoggerUtil.e(OrderApi.class, "packingAddOrder err");
            e.printStackTrace();
            jsonObject = null;
        }
        return jsonObject;
    }

    /**
     * @function 修改密码
     */
    public static JSONObject packingModifyPassword(String newPwd, String ensurePwd, String oldPwd) {

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            // All three entries are hashed, so the same old password typed twice always gives the
            // same oldPassword value.
            jsonObject.put("newPassword", MD5Util.getMD5(newPwd));
            jsonObject.put("confirmPassword", MD5Util.getMD5(ensurePwd));
            jsonObject.put("oldPassword", MD5Util.getMD5(oldPwd));

        } catch (JSONException e) {
            LoggerUtil.e(UserApi.class, "packing Modify Password err...");
            e.printStackTrace();
            jsonObject = null;
        }
        return jsonObject;
    }

    /**
     * @function 上传位置
     */
    public static JSONObject packingLocation(double longitude, double latitude, int userId) {

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            // The coordinates go under plain longitude and latitude keys, the same shape as
            // OrderApi's location queries.
            jsonObject.put("longitude", longitude);
            jsonObject.put("latitude", latitude);
        } catch (JSONException e) {
            LoggerUtil.e(OrderApi.class, "packingLocation err");
            e.printStackTrace();
            jsonObject = null;
        }
        return jsonObject;
    }

    /**
     * @function 上报非事故订单
     */
    public static JSONObject packingAddNonAccidentOrder(String acciAddress, String acciDriverName, String acciDriverPhone,
                                                        double acciLatitude,
                                                        double acciLongitude, double createLatitude, double createLongitude,
                                                        String orderType, String remark, String[] picturePaths, int rescueType) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            // This kind of report sends no fix address. Otherwise the keys match
            // packingAddAccidentOrder, with rescueType and an optional remark added.
            jsonObject.put("accidentAddress", acciAddress);
            jsonObject.put("accidentDriverName", acciDriverName);
            jsonObject.put("accidentDriverPhone", acciDriverPhone);
            jsonObject.put("accidentLatitude", acciLatitude);
            jsonObject.put("accidentLongitude", acciLongitude);
            jsonObject.put("createLatitude", createLatitude);
            jsonObject.put("createLongitude", createLongitude);
            jsonObject.put("orderType", orderType);
            jsonObject.put("rescueType", rescueType); //救援类型
            if (picturePaths != null && picturePaths.length > 0) {
                jsonObject.put("picturePaths", picturePaths);
            }
            // remark is checked with TextUtils.isEmpty, so null or "" leaves it out.
            if(!TextUtils.isEmpty(remark)){
                jsonObject.put("remark", remark);
            }
        } catch (JSONException e) {
            LoggerUtil.e(OrderApi.class, "packingAddOrder err");
            e.printStackTrace();
            jsonObject = null;
        }
        return jsonObject;
    }
}
