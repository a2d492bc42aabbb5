/*
 * Builds the JSON request bodies for order operations. Each static method creates a new
 * JSONObject, puts its arguments under the keys the server expects and returns it for the caller
 * to send. The methods share no state and can be called in any order. Optional text fields are put
 * only when they are non-null and non-empty, so an absent value is left out rather than sent. If a
 * JSONException is thrown while the object is being filled, the method logs it, prints the stack
 * trace and returns null, so callers must check for null before sending.
 */
package com.mirera.userclient.http.api;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.mirera.clmutils.LoggerUtil;
import com.mirera.clmutils.StrUtil;

public class OrderApi {

    /**
     * @function 附近订单
     */
    public static JSONObject packingNearbyOrder(double longitude, double latitude) {

        // The variable starts as null so the catch branch and the single return use the same
        // variable. On success it holds the filled object.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            // The coordinates are put as double values, so they serialize as JSON numbers rather
            // than strings.
            jsonObject.put("longitude", longitude);
            jsonObject.put("latitude", latitude);

        } catch (JSONException e) {
            LoggerUtil.e(OrderApi.class, "packingNearbyOrder err");
            e.printStackTrace();
            // This drops the partly filled object, so a caller never gets a body that is missing
            // some of its keys.
            jsonObject = null;
        }
        return jsonObject;
    }


    /**
     * @function 司机端查询已经完成的订单
     */
    public static JSONObject loadOrdersByDriverId(int startIndex, int pageSize,
                                                  String year, String month, String timestamp) {

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            // startIndex and pageSize are put on every call without any range check.
            jsonObject.put("startIndex", startIndex);
            jsonObject.put("pageSize", pageSize);
            // year and month are filters. Null or "" leaves the key out, so a call with only a
            // year sends startIndex, pageSize, year and timestamp.
            if (year != null && !year.isEmpty()) {
                jsonObject.put("year", year);
            }
            if (month != null && !month.isEmpty()) {
                jsonObject.put("month", month);
            }
            // Unlike year and month, timestamp is put without a null or empty check.
            jsonObject.put("timestamp", timestamp);
        } catch (JSONException e) {
            LoggerUtil.e(OrderApi.class, "packingFinishedOrder err");
            e.printStackTrace();
            jsonObject = null;
        }
        return jsonObject;
    }

    /**
     * @function 抢单
     */
    public static JSONObject packingGrabOrder(double longitude, double latitude) {

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            // The coordinates are the same as in the nearby query, but they go under grabLongitude
            // and grabLatitude. The two bodies are therefore not interchangeable.
            jsonObject.put("grabLongitude", longitude);
            jsonObject.put("grabLatitude", latitude);

        } catch (JSONException e) {
            LoggerUtil.e(OrderApi.class, "packingGrabOrder err");
            e.printStackTrace();
            jsonObject = null;
        }
        return jsonObject;
    }

    /**
     * @function 查询订单详情
     */
    public static JSONObject packingOrderDetail(String orderNo, String mobile, String token) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            // orderNo, mobile and token are put as given, with no null or empty check. The body
            // matches packingGetOrderDetail key for key.
            jsonObject.put("orderNo", orderNo);
            jsonObject.put("mobile", mobile);
            jsonObject.put("token", token);

        } catch (JSONException e) {
            LoggerUtil.e(OrderApi.class, "packingOrderDetail err");
            e.printStackTrace();
            jsonObject = null;
        }
        return jsonObject;
    }


    /**
     * @function 查询订单统计
     */
    public static JSONObject packingGetOrderStat(String mobile, String token) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            // The body carries only the caller's mobile and token, with no order number.
            jsonObject.put("mobile", mobile);
            jsonObject.put("token", token);

        } catch (JSONException e) {
            LoggerUtil.e(OrderApi.class, "packingGetOrderStat err");
            e.printStackTrace();
            jsonObject = null;
        }
        return jsonObject;
    }


    /**
     * @function 查询订单详情
     */
    public static JSONObject packingGetOrderDetail(String orderNo, String mobile, String token) {
        JSONObject jsonObject = null;
        try {
            // This builds the same three keys as packingOrderDetail. Only the log text differs.
            jsonObject = new JSONObject();
            jsonObject.put("orderNo", orderNo);
            jsonObject.put("mobile", mobile);
            jsonObject.put("token", token);

        } catch (JSONException e) {
            LoggerUtil.e(OrderApi.class, "packingGetOrderDetail err");
            e.printStackTrace();
            jsonObject = null;
        }
        return jsonObject;
    }


    /**
     * @function 开单
     */
    public static JSONObject packingAddOrder(String acciAddress, double acciLongitude, double acciLatitude,
                                             String fixAddress, double fixLongitude, double fixLatitude,
                                             String customerName, String customerMobile, String caseNo,
                                             String caseSource, int insuranceType, String carType) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            // The accident address and its coordinates are always put. The fix location below is
            // optional.
            jsonObject.put("accidentAddress", acciAddress);
            jsonObject.put("accidentLongitude", acciLongitude);
            jsonObject.put("accidentLatitude", acciLatitude);
            // The fix coordinates depend on fixAddress. If the address is null or empty, all three
            // fix keys are left out, even when the coordinates are non-zero.
            if (fixAddress != null && !fixAddress.isEmpty()) {
                jsonObject.put("fixAddress", fixAddress);
                jsonObject.put("fixLongitude", fixLongitude);
                jsonObject.put("fixLatitude", fixLatitude);
            }
            // A null customer name is sent as the placeholder "***". An empty name is sent
            // unchanged.
            jsonObject.put("accidentDriverName", customerName == null ? "***" : customerName);
            jsonObject.put("accidentDriverPhone", customerMobile);
            jsonObject.put("caseNo", caseNo);
            jsonObject.put("caseSource", caseSource);
            // orderType is fixed to the string "1" for every order built here. UserApi's order
            // builders take it from the caller instead.
            jsonObject.put("orderType", "1");
            jsonObject.put("insuranceType", insuranceType);
            // carType is sent only when it is not empty as judged by StrUtil.isEmpty.
            if (!StrUtil.isEmpty(carType)) {
                jsonObject.put("carType", carType);
            }
        } catch (JSONException e) {
            LoggerUtil.e(OrderApi.class, "packingAddOrder err");
            e.printStackTrace();
            jsonObject = null;
        } catch (Exception e) {
            LoggerUtil.e(OrderApi.class, "packingAddOrder err");
            e.printStackTrace();
            jsonObject = null;
        }
        return jsonObject;
    }


    /**
     * @function 查询所有未分配的订单
     */
    public static JSONObject packingQueryNewOrder(double longitude, double latitude) {

        JSONObject jsonObject = null;
        try {
            // The body is identical to the one from packingNearbyOrder and the other
            // longitude/latitude queries. The body alone does not show which query it belongs to.
            jsonObject = new JSONObject();
            jsonObject.put("longitude", longitude);
            jsonObject.put("latitude", latitude);
        } catch (JSONException e) {
            LoggerUtil.e(OrderApi.class, "packingQueryNewOrder err");
            e.printStackTrace();
            jsonObject = null;
        }
        return jsonObject;
    }


    /**
     * @function 查询进行中的订单
     */
    public static JSONObject packingQueryDoingOrder(double longitude, double latitude) {

        JSONObject jsonObject = null;
        try {
            // The body has the same two keys as packingQueryNewOrder.
            jsonObject = new JSONObject();
            jsonObject.put("longitude", longitude);
            jsonObject.put("latitude", latitude);

        } catch (JSONException e) {
            LoggerUtil.e(OrderApi.class, "packingQueryDoingOrder err");
            e.printStackTrace();
            jsonObject = null;
        }
        return jsonObject;
    }


    /**
     * @function 查询等待中的订单
     */
    public static JSONObject packingQueryWaittingOrder(double longitude, double latitude) {

        JSONObject jsonObject = null;
        try {
            // The body has the same two keys as packingQueryDoingOrder.
            jsonObject = new JSONObject();
            jsonObject.put("longitude", longitude);
            jsonObject.put("latitude", latitude);

        } catch (JSONException e) {
            LoggerUtil.e(OrderApi.class, "packingQueryWaittingOrder err");
            e.printStackTrace();
            jsonObject = null;
        }
        return jsonObject;
    }

    /**
     * @function 指派司机
     */
    public static JSONObject packingAssignOrder(String orderNO, int carType, String carRemark, String remark) {

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("orderNo", orderNO);
            // Here carType is an int and is put as a JSON number. packingAddOrder and
            // packingModifyOrder send carType as a string.
            jsonObject.put("carType", carType);
            // Both remarks are optional: null or "" leaves the key out.
            if (carRemark != null && !carRemark.isEmpty()) {
                jsonObject.put("carRemark", carRemark);
            }
            if (remark != null && !remark.isEmpty()) {
                jsonObject.put("remark", remark);
            }
        } catch (JSONException e) {
            LoggerUtil.e(OrderApi.class, "packingAssignOrder err");
            e.printStackTrace();
            jsonObject = null;
        }
        return jsonObject;
    }


    /**
     * @function 终止指派
     */
    public static JSONObject packingCancelAssignOrder(String orderNO) {

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            // Only the order number is put, and it is not checked for null or empty.
            jsonObject.put("orderNo", orderNO);
        } catch (JSONException e) {
            LoggerUtil.e(OrderApi.class, "packingCancelAssignOrder err");
            e.printStackTrace();
            jsonObject = null;
        }
        return jsonObject;
    }


    /**
     * @function 转单
     */
    public static JSONObject packingReassignOrder(String orderNO, String driverPhone, String rescuerCarType, String
            otherCarType, String mobile, String token) {

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            // The order being passed on goes under relatedOrderNo, not orderNo. driverPhone goes
            // under driverMobile, which is separate from the caller's own mobile added below.
            jsonObject.put("relatedOrderNo", orderNO);
            jsonObject.put("driverMobile", driverPhone);
            // Each car type is put only when it is non-null and non-empty. Either one, both or
            // neither may appear.
            if (rescuerCarType != null && !rescuerCarType.isEmpty()) {
                jsonObject.put("rescuerCarType", rescuerCarType);
            }
            if (otherCarType != null && !otherCarType.isEmpty()) {
                jsonObject.put("otherCarType", otherCarType);
            }
            jsonObject.put("mobile", mobile);
            jsonObject.put("token", token);

        } catch (JSONException e) {
            LoggerUtil.e(OrderApi.class, "packingReassignOrder err");
            e.printStackTrace();
            jsonObject = null;
        }
        return jsonObject;
    }


    /**
     * @function 输入定点地点
     */
    public static JSONObject packingAddFixAddress(String fixAddress, double longitude, double latitude) {

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("fixAddress", fixAddress);
            // Unlike packingAddOrder, this puts fixAddress even when it is null or empty, together
            // with both coordinates.
            jsonObject.put("fixLatitude", latitude);
            jsonObject.put("fixLongitude", longitude);
        } catch (JSONException e) {
            LoggerUtil.e(OrderApi.class, "packingAddFixAddress err");
            e.printStackTrace();
            jsonObject = null;
        }
        return jsonObject;
    }


    /**
     * @function 修改订单
     */
    public static JSONObject packingModifyOrder(String orderNO, String driverName, String driverPhone, String
            acciAddress, double acciLatitude, double acciLongitude, String fixAddress, double
                                                        fixLatitude, double fixLongitude, long arriveTime, int
                                                        insuranceType, String caseNo, String carType) {

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            // Each text field here is optional. Passing null or "" for an address also keeps its
            // coordinates out, so the body carries only the groups that were given.
            if (fixAddress != null && !fixAddress.isEmpty()) {
                jsonObject.put("fixAddress", fixAddress);
                jsonObject.put("fixLatitude", fixLatitude);
                jsonObject.put("fixLongitude", fixLongitude);
            }
            // An arriveTime of 0 or less means no reach time. For example, 0 leaves fixReachTime
            // out, while any positive value is sent as a long.
            if (arriveTime > 0) {
                jsonObject.put("fixReachTime", arriveTime);
            }
            if (acciAddress != null && !acciAddress.isEmpty()) {
                jsonObject.put("accidentAddress", acciAddress);
                jsonObject.put("accidentLatitude", acciLatitude);
                jsonObject.put("accidentLongitude", acciLongitude);
            }
            if (driverName != null && !driverName.isEmpty()) {
                jsonObject.put("accidentDriverName", driverName);
            }
            if (driverPhone != null && !driverPhone.isEmpty()) {
                jsonObject.put("accidentDriverPhone", driverPhone);
            }
            // insuranceType has no "unset" value. It is put on every call, including when it is 0.
            jsonObject.put("insuranceType", insuranceType);
            if (!StrUtil.isEmpty(caseNo)) {
                jsonObject.put("caseNo", caseNo);
            }
            if (!StrUtil.isEmpty(carType)) {
                jsonObject.put("carType", carType);
            }
        } catch (JSONException e) {
            LoggerUtil.e(OrderApi.class, "packingModifyOrder err");
            e.printStackTrace();
            jsonObject = null;
        }
        return jsonObject;
    }

    /**
     * @function 修改案件号
     */
    public static JSONObject packingModifyCaseNo(String caseNo) {

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            // The body holds just the case number, put as given.
            jsonObject.put("caseNo", caseNo);
        } catch (JSONException e) {
            LoggerUtil.e(OrderApi.class, "packingModifyCaseNo err");
            e.printStackTrace();
            jsonObject = null;
        }
        return jsonObject;
    }


    /**
     * @function 确认提交信息
     */
    public static JSONObject packingMakeOrder(String message) {

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            // The body holds one free-text message, put unchecked.
            jsonObject.put("message", message);
        } catch (JSONException e) {
            LoggerUtil.e(OrderApi.class, "packingMakeOrder err");
            e.printStackTrace();
            jsonObject = null;
        }
        return jsonObject;
    }


    /**
     * @function 查询所有待审核订单
     */
    public static JSONObject packingQueryCheckOrder() {

        JSONObject jsonObject = null;
        try {
            // This builds an empty object. The query takes no parameters, but callers still get a
            // non-null body unless construction fails.
            jsonObject = new JSONObject();
        } catch (JSONException e) {
            LoggerUtil.e(OrderApi.class, "packingQueryCheckOrder err");
            e.printStackTrace();
            jsonObject = null;
        }
        return jsonObject;
    }


    /**
     * @function 审核订单
     */
    public static JSONObject packingCheckOrder(String remark, int status) {

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            // remark is put unchecked, and status goes as an int under verifyStatus.
            jsonObject.put("verifyRemark", remark);
            jsonObject.put("verifyStatus", status);
        } catch (JSONException e) {
            LoggerUtil.e(OrderApi.class, "packingCheckOrder err");
            e.printStackTrace();
            jsonObject = null;
        }
        return jsonObject;
    }

}
