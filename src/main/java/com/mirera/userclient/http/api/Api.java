/*
 * Central list of server endpoint URLs, most of them made by appending a path to one base string
 * chosen when the class loads. Constants hold fixed endpoints, while the static methods append an
 * order number, an id or a query string. List queries share a paging pair, $offset and $limit, and
 * many accept an optional time filter built from year and month as the year followed by a
 * two-digit month. No method performs a request; callers pass the returned string to their HTTP
 * client.
 */
package com.mirera.userclient.http.api;

public class Api {

    public static final String RELEASE_API_URL = "https://www.api-host.example/extrication/";//正式环境
    public static final String DEBUG_API_URL = "https://dev.api-host.example/extrication/";//测试环境
    /**
     * Read once at class initialization from the system property api.base.url, falling back to
     * RELEASE_API_URL; setting the property later has no effect. Paths are appended directly, so
     * any value must end with a slash.
     */
    public static final String BASE_API_DIR = System.getProperty("api.base.url", RELEASE_API_URL);

    public static final String API_LOGIN = BASE_API_DIR + "login/action/token";
    public static final String API_SIGN_UP = BASE_API_DIR + "signup.do";
    public static final String API_LOGIN_OUT = BASE_API_DIR + "v1/user/actions/loginout";


    public static final String API_ADD_ORDER = BASE_API_DIR + "v1/order/add";
    public static final String API_MAKE_ORDER = BASE_API_DIR + "v1/order/make";
    public static final String API_GRAB_ORDER = BASE_API_DIR + "v1/order/grab";
    public static final String API_GET_ORDER_DETAIL = BASE_API_DIR + "v1/order";
    public static final String API_PUT_LOCATION = BASE_API_DIR + "v1/location";
    public static final String API_GET_DRIVER_LIST = BASE_API_DIR + "v1/fleet/drivers";
    public static final String API_GET_DRIVER_LIST_BY_ORDER = BASE_API_DIR + "v1/fleet/drivers/order";

    /**
     * Appends the order number unencoded, e.g. "A1" gives ".../v1/fleet/drivers/order/A1".
     */
    public static String getDriverListByOrderUrl(String orderNo) {
        return API_GET_DRIVER_LIST_BY_ORDER + "/" + orderNo;
    }


    public static final String API_ASSIGN_ORDER = BASE_API_DIR + "v1/assigndrivers";
    public static final String API_GET_ORDER_LIST = BASE_API_DIR + "v1/order";


    public static final String API_GET_DRIVER_ORDER_LIST = BASE_API_DIR + "v1/driver";
    public static final String API_UPLOAD_PICTURE = BASE_API_DIR + "v1/picture";
    public static final String API_GET_ORDER_STAT = BASE_API_DIR + "v1/order/count";
    public static final String API_GET_FLEET_LIST = BASE_API_DIR + "v1/fleet/list";
    public static final String API_PATCH_ORDER = BASE_API_DIR + "v1/order";
    public static final String API_PATCH_FLEET = BASE_API_DIR + "v1/fleet";

    public static String getGrabOrderUrl(String orderNo) {
        return API_GRAB_ORDER + "/" + orderNo;
    }

    public static String getPatchOrderUrl(String orderNo) {
        return API_PATCH_ORDER + "/" + orderNo;
    }

    public static String getOrderDetailUrl(String orderNo) {
        return API_GET_ORDER_DETAIL + "/" + orderNo;
    }

    /**
     * Always the first page of up to 1000 orders: ".../v1/order?&$offset=0&$limit=1000".
     */
    public static String getOrderListUrl() {
        String strExpand = "?&$offset=%d&$limit=%d";
        int offset = 0;
        int limit = 1000;
        String paramsURL = String.format(strExpand, offset, limit);
        return API_GET_ORDER_LIST + paramsURL;
    }

    /**
     * Filters by creator only, e.g. 42 gives ".../v1/order?createUserId=42".
     */
    public static String getOrderListUrl(int createUserId) {
        String strExpand = "?createUserId=%d";
        String paramsURL = String.format(strExpand, createUserId);
        return API_GET_ORDER_LIST + paramsURL;
    }

    /**
     * Year is padded to width two only if shorter and month is zero-filled, so year "2024" and
     * month "3" give time=202403; with offset 20 and limit 10 the URL ends
     * "?time=202403&$offset=20&$limit=10". With both year and month null or empty the time
     * parameter is left out, and a month alone gives time=03.
     */
    public static String getOrderListUrl(String year, String month, int offset, int limit) {
        String strTime = "";
        if (year != null && !year.isEmpty())
            strTime = String.format("%2s", year);
        if (month != null && !month.isEmpty())
            strTime += String.format("%2s", month).replace(' ', '0');
        String paramsURL;
        if (strTime == null || strTime.isEmpty())
            paramsURL = String.format("?$offset=%d&$limit=%d", offset, limit);
        else
            paramsURL = String.format("?time=%s&$offset=%d&$limit=%d", strTime, offset, limit);
        return API_GET_ORDER_LIST + paramsURL;
    }

    /**
     * Parameters appear in fixed order: createUserId, status, offset, limit.
     */
    public static String getOrderListUrl(int createUserId, int orderStatus, int offset, int limit) {
        String strExpand = "?createUserId=%d&status=%d&$offset=%d&$limit=%d";
        String paramsURL = String.format(strExpand, createUserId, orderStatus, offset, limit);
        return API_GET_ORDER_LIST + paramsURL;
    }

    /**
     * Same time rule as the year-and-month overload, with status always placed first in the query.
     */
    public static String getOrderListUrl(int orderStatus, String year, String month, int offset, int limit) {
        String strTime = "";
        if (year != null && !year.isEmpty())
            strTime = String.format("%2s", year);
        if (month != null && !month.isEmpty())
            strTime += String.format("%2s", month).replace(' ', '0');
        String paramsURL;
        if (strTime == null || strTime.isEmpty())
            paramsURL = String.format("?status=%d&$offset=%d&$limit=%d", orderStatus, offset, limit);
        else
            paramsURL = String.format("?status=%d&time=%s&$offset=%d&$limit=%d", orderStatus, strTime, offset, limit);
        return API_GET_ORDER_LIST + paramsURL;
    }

    /**
     * Orders sit under the driver's own path, e.g. driver 7, "2024", "11", offset 0, limit 20 give
     * ".../v1/driver/7/order?time=202411&$offset=0&$limit=20"; without time the query begins "?&".
     */
    public static String getDriverOrderListUrl(int driverId, String year, String month, int offset, int limit) {
        String strTime = "";
        if (year != null && !year.isEmpty())
            strTime = String.format("%2s", year);
        if (month != null && !month.isEmpty())
            strTime += String.format("%2s", month).replace(' ', '0');
        String paramsURL;
        if (strTime == null || strTime.isEmpty())
            paramsURL = String.format("/%d/order?&$offset=%d&$limit=%d", driverId, offset, limit);
        else
            paramsURL = String.format("/%d/order?time=%s&$offset=%d&$limit=%d", driverId, strTime, offset, limit);
        return API_GET_DRIVER_ORDER_LIST + paramsURL;
    }

    /**
     * The query always has status=1 and offset 0; only limit varies, e.g. 20 gives
     * ".../v1/assigndrivers?status=1&$offset=0&$limit=20".
     */
    public static String getCheckOrderListUrl(int driverId, int assignId, int limit) {
        String strExpand = "?status=%d&$offset=%d&$limit=%d";
        String paramsURL = String.format(strExpand, 1, 0, limit);
        return API_ASSIGN_ORDER + paramsURL;
    }

    /**
     * Fixed query: status 1, first page, 50 items.
     */
    public static String getAssignOrderListUrl() {
        String strExpand = "?status=%d&$offset=%d&$limit=%d";
        String paramsURL = String.format(strExpand, 1, 0, 50);
        return API_ASSIGN_ORDER + paramsURL;
    }

    /**
     * Puts the assignment id into the path, e.g. 5 gives ".../v1/assigndrivers/5/actions/status".
     */
    public static String getCheckOrderUrl(int assignId, int status) {
        String strCheckOrder = "v1/assigndrivers/%d/actions/status";
        String strExpand = String.format(strCheckOrder, assignId);
        return BASE_API_DIR + strExpand;
    }

    /**
     * Yields ".../v1/order/<orderNo>/actions/modify"; the leading slash here is needed because the
     * list constant has no trailing one.
     */
    public static String getModifyCaseNoUrl(String orderNo) {
        String strModifyCaseNo = "/%s/actions/modify";
        String strExpand = String.format(strModifyCaseNo, orderNo);
        return API_GET_ORDER_LIST + strExpand;
    }

    public static String getAssignOrderUrl(int assignId) {
        return API_ASSIGN_ORDER + "/" + assignId;

    }

    /**
     * Builds ".../v1/assigndrivers/<assignId>/actions/cancel".
     */
    public static String getCancelAssignOrderUrl(int assignId) {
        String strCancelOrder = "v1/assigndrivers/%d/actions/cancel";
        String strExpand = String.format(strCancelOrder, assignId);
        return BASE_API_DIR + strExpand;

    }

    /**
     * Keyed by order id rather than assignment id:
     * ".../v1/assigndrivers/order/<orderId>/actions/task/end".
     */
    public static String getFinishTaskUrl(String orderId) {
        String strTask = "v1/assigndrivers/order/%s/actions/task/end";
        String strExpand = String.format(strTask, orderId);
        return BASE_API_DIR + strExpand;

    }

    public static String getModifyPasswordUrl() {
        return BASE_API_DIR + "v1/user/actions/modify/password";

    }

    public static String getAuthenticCodeUrl() {
        return BASE_API_DIR + "v1//action/authenticode";
    }

    /**
     * Phone and operation are concatenated without URL encoding, so they must already be
     * query-safe.
     */
    public static String getAuthenticCodeUrlNew(String phone, String operation) {
        return BASE_API_DIR + "actions/authenticode2?phone=" + phone + "&" + "operation=" + operation;
    }

    public static String getRegisterUrl() {
        return BASE_API_DIR + "signup/ordinaryuser";
    }

    public static String getForgetUrl() {
        return BASE_API_DIR + "actions/forgot-password";
    }

    public static String getVersionUrl() {
        return BASE_API_DIR + "version/android";
    }

    public static String getNewVersionUrl() {
        return BASE_API_DIR + "version2/ANDROID/USER";
    }

    public static String getOssSts() {
        return BASE_API_DIR + "v1/aliyun/oss/sts/get-put";
    }

    public static String getWeChatPaySignUrl() {
        return BASE_API_DIR + "v1/wechat/pay/unifiedorder?trade-type=APP";
    }

    public static String getAliPaySignUrl() {
        return BASE_API_DIR + "v1/aliyun/payment/acitons/sign";
    }

    /**
     * Yields ".../v1/order/<orderNo>/actions/end".
     */
    public static String getFinishOrderUrl(String orderNo) {
        return BASE_API_DIR + "v1/order/" + orderNo + "/actions/end";

    }

    public static String getPriceStandardUrl() {
        return BASE_API_DIR + "v1/documents/find-one";
    }

    public static String getPgyerInstallUrl(String aId, String api_Key) {
        return "https://www.pgyer.com/apiv1/app/install?aId=YOUR_PGYER_APP_ID&_api_key=YOUR_PGYER_API_KEY";
    }

    /**
     * Adds "?time=..." only when year or month is present, using the same padding as the list
     * URLs; otherwise the bare count endpoint is returned.
     */
    public static String getOrderStat(int createUserId, String year, String month) {
        String strTime = "";
        if (year != null && !year.isEmpty())
            strTime = String.format("%2s", year);
        if (month != null && !month.isEmpty())
            strTime += String.format("%2s", month).replace(' ', '0');
        String strExpand = "";
        if (strTime != null && !strTime.isEmpty())
            strExpand = String.format("?time=%s", strTime);
        return API_GET_ORDER_STAT + strExpand;
    }

}
