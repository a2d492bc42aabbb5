/*
 * Stand-in for the app's backend server (part of stubserver): the calls of the `extrication` REST
 * API (http/api/Api.java of the app), answered from RescueState. Each reply is a JSON object with
 * http_status (200 when the call is done; otherwise 400/401/403/404 with http_code and message),
 * and the fields the app's entities read (LoginAck, GetVersionAck, DocumentAck, OrderBasic,
 * OrderQueryAck, GetOssStsAck, WeChatPayAck, AliPayAck, GetAuthenticAck).
 * The token is the `Authorization` header the app's MyRequestParams adds; a missing or unknown
 * token is refused with http_code `token.error`.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Routes each parsed call, by path and method, to a handler that reads and changes the shared
 * RescueState (users, tokens, SMS codes, locations, orders, uploaded objects and STS credentials)
 * and returns a JSON reply carrying http_status. Login, sign-up, verification codes, password
 * reset and the version check need no token. Any other v1/ path must first pass isKnownRoute, and
 * handle returns null when it does not; a passing path then also needs a token present in
 * state.tokens, or the reply is a 401. Handlers that take an order number go through ownOrder, and
 * callers tell its refusal from a stored order only by the http_status key. Payment handlers build
 * the WeChat and Alipay parameters and signatures on this server, from state.merchant and the
 * order's payment fee, and store nothing but the WeChat prepay id.
 */
class RescueApi {

    /** One call: method, path after the API prefix, query, JSON body, token, and the server's root URL. */
    static class Call {
        String method;
        String path;
        Map<String, String> query;
        JSONObject body;
        String token;
        String rootUrl;
    }

    static final String TOKEN_ERROR = "token.error";
    /** SMS codes stay valid this long (ms). */
    static final long CODE_LIFETIME = 10 * 60 * 1000L;
    static final int STATUS_FINISH = 4;
    static final int STATUS_SYSTEM_CANCEL = 7;
    static final int STATUS_CANCEL = 8;
    static final int STATUS_DOING = 3;

    private final RescueState state;
    private KeyPair alipayKeys;

    RescueApi(RescueState state) {
        this.state = state;
    }

    /** The reply of a call, or null when no call of the API has this method and path. */
    JSONObject handle(Call call) {
        String p = call.path;
        String m = call.method;
        if (p.equals("login/action/token") && m.equals("POST")) {
            return login(call);
        }
        if (p.equals("signup/ordinaryuser") && m.equals("POST")) {
            return signUp(call);
        }
        if (p.equals("actions/authenticode2")) {
            return authenticode(call);
        }
        if (p.equals("actions/forgot-password")) {
            return forgotPassword(call);
        }
        if (p.startsWith("version2/") && p.split("/").length == 3) {
            return version(call, p.split("/")[1], p.split("/")[2]);
        }
        if (!p.startsWith("v1/")) {
            return null;
        }
        // 以下的调用都要登录
        if (!isKnownRoute(p, m)) {
            return null;
        }
        Integer userId = call.token == null ? null : state.tokens.get(call.token);
        if (userId == null) {
            return refuse(401, TOKEN_ERROR, "登录已失效，请重新登录");
        }
        JSONObject user = state.userById(userId);
        if (p.equals("v1/user/actions/loginout")) {
            state.tokens.remove(call.token);
            return ok();
        }
        if (p.equals("v1/user/actions/modify/password")) {
            return modifyPassword(call, user);
        }
        if (p.equals("v1/documents/find-one")) {
            return findDocument(call);
        }
        if (p.equals("v1/location")) {
            return location(call, user);
        }
        if (p.equals("v1/aliyun/oss/sts/get-put")) {
            return ossSts(call);
        }
        if (p.equals("v1/order/add")) {
            return addOrder(call, user);
        }
        if (p.equals("v1/order")) {
            return listOrders(call, user);
        }
        if (p.equals("v1/wechat/pay/unifiedorder")) {
            return weChatSign(call, user);
        }
        if (p.equals("v1/aliyun/payment/acitons/sign")) {
            return aliPaySign(call, user);
        }
        String[] parts = p.split("/");
        if (parts.length == 5 && p.endsWith("/actions/end")) {
            return endOrder(parts[2], user);
        }
        return orderDetail(parts[2], call, user);
    }

    private static boolean isKnownRoute(String p, String m) {
        String[] parts = p.split("/");
        return (p.equals("v1/user/actions/loginout") && m.equals("DELETE"))
                || (p.equals("v1/user/actions/modify/password") && m.equals("PATCH"))
                || (p.equals("v1/documents/find-one") && m.equals("POST"))
                || (p.equals("v1/location") && !m.equals("GET"))
                || (p.equals("v1/aliyun/oss/sts/get-put") && m.equals("GET"))
                || (p.equals("v1/order/add") && m.equals("POST"))
                || (p.equals("v1/order") && m.equals("GET"))
                || (p.equals("v1/wechat/pay/unifiedorder") && m.equals("POST"))
                || (p.equals("v1/aliyun/payment/acitons/sign") && m.equals("POST"))
                || (parts.length == 3 && parts[1].equals("order") && !parts[2].equals("add") && m.equals("GET"))
                || (parts.length == 5 && parts[1].equals("order") && p.endsWith("/actions/end") && m.equals("PATCH"));
    }

    static JSONObject ok() {
        JSONObject reply = new JSONObject(true);
        reply.put("http_status", 200);
        return reply;
    }

    static JSONObject refuse(int status, String code, String message) {
        JSONObject reply = new JSONObject(true);
        reply.put("http_status", status);
        reply.put("http_code", code);
        reply.put("message", message);
        return reply;
    }

    private static String text(JSONObject body, String key) {
        String value = body.getString(key);
        return value == null || value.trim().isEmpty() ? null : value.trim();
    }

    // ---------------------------------------------------------------- users

    private JSONObject login(Call call) {
        String phone = text(call.body, "phone");
        String loginName = text(call.body, "loginName");
        String password = text(call.body, "password");
        if ((phone == null && loginName == null) || password == null) {
            return refuse(400, "login.param.error", "请输入用户名和密码");
        }
        JSONObject user = phone != null ? state.userByPhone(phone) : state.userByLoginName(loginName);
        if (user == null || !password.equalsIgnoreCase(user.getString("password"))) {
            return refuse(400, "login.password.error", "用户名或密码错误");
        }
        if (call.body.getInteger("roleId") == null || call.body.getIntValue("roleId") != user.getIntValue("roleId")) {
            return refuse(403, "login.role.error", "该账号不能登录用户端");
        }
        String token = RescueState.randomHex(16);
        state.tokens.put(token, user.getIntValue("userId"));
        user.put("deviceVersion", call.body.getString("deviceVersion"));
        JSONObject reply = ok();
        reply.put("userId", user.getIntValue("userId"));
        reply.put("token", token);
        reply.put("name", user.getString("name"));
        reply.put("roleId", user.getIntValue("roleId"));
        return reply;
    }

    private JSONObject modifyPassword(Call call, JSONObject user) {
        String oldPassword = text(call.body, "oldPassword");
        String newPassword = text(call.body, "newPassword");
        String confirmPassword = text(call.body, "confirmPassword");
        if (oldPassword == null || newPassword == null || confirmPassword == null) {
            return refuse(400, "password.param.error", "请输入密码");
        }
        if (!oldPassword.equalsIgnoreCase(user.getString("password"))) {
            return refuse(400, "password.old.error", "原密码错误");
        }
        if (!newPassword.equalsIgnoreCase(confirmPassword)) {
            return refuse(400, "password.confirm.error", "两次输入的密码不一致");
        }
        user.put("password", newPassword.toLowerCase());
        return ok();
    }

    /** Makes a code for the phone and the operation and writes it to the log: the SMS stand-in. */
    private JSONObject authenticode(Call call) {
        long start = System.currentTimeMillis();
        String phone = call.query.get("phone") != null ? call.query.get("phone") : text(call.body, "phone");
        String operation = call.query.get("operation") != null ? call.query.get("operation") : text(call.body, "operation");
        if (phone == null || !phone.matches("1\\d{10}")) {
            return refuse(400, "phone.error", "手机号码格式不正确");
        }
        if ("SIGN_UP".equals(operation)) {
            if (state.userByPhone(phone) != null) {
                return refuse(400, "phone.registered", "该手机号已注册");
            }
        } else if ("FORGOT_PASSWORD".equals(operation)) {
            if (state.userByPhone(phone) == null) {
                return refuse(404, "phone.not.registered", "该手机号未注册");
            }
        } else {
            return refuse(400, "operation.error", "不支持的操作");
        }
        String code = String.format("%06d", RescueState.RANDOM.nextInt(1000000));
        state.codes.put(phone + "|" + operation, new RescueState.Code(code, System.currentTimeMillis()));
        System.out.println("[SMS] to " + phone + " (" + operation + "): verification code " + code);
        JSONObject reply = ok();
        reply.put("service_spend_time", (int) (System.currentTimeMillis() - start));
        return reply;
    }

    /** Checks the code of the phone for the operation; a right code is used up. */
    private JSONObject checkCode(String phone, String operation, String code) {
        RescueState.Code issued = state.codes.get(phone + "|" + operation);
        if (issued == null || code == null || !issued.code.equals(code)) {
            return refuse(400, "authenticode.error", "验证码错误");
        }
        if (System.currentTimeMillis() - issued.time > CODE_LIFETIME) {
            state.codes.remove(phone + "|" + operation);
            return refuse(400, "authenticode.expired", "验证码已过期，请重新获取");
        }
        state.codes.remove(phone + "|" + operation);
        return null;
    }

    private JSONObject signUp(Call call) {
        String phone = text(call.body, "phone");
        String password = text(call.body, "password");
        String confirmPassword = text(call.body, "confirmPassword");
        if (phone == null || password == null || confirmPassword == null || call.body.getInteger("roleId") == null) {
            return refuse(400, "signup.param.error", "请填写完整的注册信息");
        }
        if (state.userByPhone(phone) != null) {
            return refuse(400, "phone.registered", "该手机号已注册");
        }
        if (!password.equalsIgnoreCase(confirmPassword)) {
            return refuse(400, "password.confirm.error", "两次输入的密码不一致");
        }
        JSONObject refused = checkCode(phone, "SIGN_UP", text(call.body, "authenticode"));
        if (refused != null) {
            return refused;
        }
        JSONObject user = new JSONObject(true);
        user.put("userId", state.nextUserId());
        user.put("phone", phone);
        user.put("name", phone);
        user.put("roleId", call.body.getIntValue("roleId"));
        user.put("password", password.toLowerCase());
        state.users.add(user);
        return ok();
    }

    private JSONObject forgotPassword(Call call) {
        String phone = text(call.body, "phone");
        String password = text(call.body, "password");
        String confirmPassword = text(call.body, "confirmPassword");
        if (phone == null || password == null || confirmPassword == null) {
            return refuse(400, "forgot.param.error", "请填写完整的信息");
        }
        JSONObject user = state.userByPhone(phone);
        if (user == null) {
            return refuse(404, "phone.not.registered", "该手机号未注册");
        }
        if (!password.equalsIgnoreCase(confirmPassword)) {
            return refuse(400, "password.confirm.error", "两次输入的密码不一致");
        }
        JSONObject refused = checkCode(phone, "FORGOT_PASSWORD", text(call.body, "authenticode"));
        if (refused != null) {
            return refused;
        }
        user.put("password", password.toLowerCase());
        return ok();
    }

    private JSONObject location(Call call, JSONObject user) {
        if (call.body.get("longitude") == null || call.body.get("latitude") == null) {
            return refuse(400, "location.param.error", "位置信息不完整");
        }
        JSONObject location = new JSONObject(true);
        location.put("longitude", call.body.getDoubleValue("longitude"));
        location.put("latitude", call.body.getDoubleValue("latitude"));
        location.put("time", System.currentTimeMillis());
        state.locations.put(user.getIntValue("userId"), location);
        return ok();
    }

    // ---------------------------------------------------------------- versions, documents, OSS

    /** The newest (last listed) version of the platform and app. */
    private JSONObject version(Call call, String platform, String app) {
        JSONObject reply = ok();
        for (JSONObject version : state.versions) {
            if (platform.equalsIgnoreCase(version.getString("platform")) && app.equalsIgnoreCase(version.getString("app"))) {
                reply = ok();
                reply.put("version", version.getString("version"));
                reply.put("force", version.getBooleanValue("force"));
                reply.put("update", version.getBooleanValue("update"));
                reply.put("url", call.rootUrl + "files/" + version.getString("file"));
            }
        }
        return reply;
    }

    /** The document of the type and information (a city for PRICEBUREAU); no object when there is none. */
    private JSONObject findDocument(Call call) {
        String type = text(call.body, "documentsType");
        String information = text(call.body, "information");
        if (type == null) {
            return refuse(400, "documents.param.error", "缺少文档类型");
        }
        JSONObject reply = ok();
        for (JSONObject document : state.documents) {
            if (type.equals(document.getString("documentsType")) && information != null
                    && information.equals(document.getString("information"))) {
                reply.put("object", call.rootUrl + "files/" + document.getString("file"));
            }
        }
        return reply;
    }

    /** New upload credentials; the endpoint is this server, which takes the object uploads. */
    private JSONObject ossSts(Call call) {
        String accessKeyId = "STS." + RescueState.randomHex(8);
        String accessKeySecret = RescueState.randomHex(15);
        String securityToken = Base64.getEncoder().encodeToString(RescueState.randomHex(24).getBytes(StandardCharsets.UTF_8));
        state.stsCredentials.put(accessKeyId, new String[]{accessKeySecret, securityToken});
        JSONObject reply = ok();
        reply.put("accessKeyId", accessKeyId);
        reply.put("accessKeySecret", accessKeySecret);
        reply.put("securityToken", securityToken);
        reply.put("endpoint", call.rootUrl.substring(0, call.rootUrl.length() - 1));
        reply.put("bucketName", state.bucket);
        return reply;
    }

    // ---------------------------------------------------------------- orders

    /** A copy of the order for a reply: picture object names become URLs of this server. */
    JSONObject present(JSONObject order, String rootUrl) {
        JSONObject copy = JSON.parseObject(JSON.toJSONString(order), Feature.OrderedField);
        JSONArray pictures = copy.getJSONArray("pictures");
        if (pictures != null) {
            for (int i = 0; i < pictures.size(); i++) {
                JSONObject picture = pictures.getJSONObject(i);
                String path = picture.getString("path");
                if (path != null && !path.startsWith("http")) {
                    picture.put("path", rootUrl + state.bucket + "/" + path);
                }
            }
        }
        return copy;
    }

    private JSONObject addOrder(Call call, JSONObject user) {
        JSONObject body = call.body;
        String orderType = text(body, "orderType");
        if (text(body, "accidentAddress") == null) {
            return refuse(400, "order.param.error", "请选择事故地点");
        }
        if (!"1".equals(orderType) && !"2".equals(orderType)) {
            return refuse(400, "order.param.error", "订单类型错误");
        }
        String rescueType = null;
        if ("2".equals(orderType)) {
            rescueType = body.getString("rescueType");
            if (!"1".equals(rescueType) && !"2".equals(rescueType) && !"4".equals(rescueType) && !"8".equals(rescueType)) {
                return refuse(400, "order.param.error", "救援类型错误");
            }
        }
        JSONArray picturePaths = body.getJSONArray("picturePaths");
        JSONArray pictures = new JSONArray();
        if (picturePaths != null) {
            for (int i = 0; i < picturePaths.size(); i++) {
                String key = picturePaths.getString(i);
                if (!state.objects.containsKey(key)) {
                    return refuse(400, "picture.not.found", "图片未上传: " + key);
                }
                JSONObject picture = new JSONObject(true);
                picture.put("type", "1");
                picture.put("path", key);
                picture.put("userId", user.getIntValue("userId"));
                pictures.add(picture);
            }
        }
        long now = System.currentTimeMillis();
        String orderNo;
        do {
            orderNo = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(now))
                    + String.format("%03d", ++state.orderSequence % 1000);
        } while (state.orders.containsKey(orderNo));

        JSONObject order = new JSONObject(true);
        order.put("orderNo", orderNo);
        order.put("status", 1);
        order.put("orderType", orderType);
        order.put("createUserId", user.getIntValue("userId"));
        order.put("createRoleId", user.getIntValue("roleId"));
        order.put("createTime", now);
        order.put("accidentDriverName", body.getString("accidentDriverName"));
        order.put("accidentDriverPhone", body.getString("accidentDriverPhone"));
        order.put("accidentAddress", body.getString("accidentAddress"));
        order.put("accidentLongitude", body.getDoubleValue("accidentLongitude"));
        order.put("accidentLatitude", body.getDoubleValue("accidentLatitude"));
        if (text(body, "fixAddress") != null) {
            order.put("fixAddress", body.getString("fixAddress"));
            order.put("fixLongitude", body.getDoubleValue("fixLongitude"));
            order.put("fixLatitude", body.getDoubleValue("fixLatitude"));
        }
        order.put("createLongitude", body.getDoubleValue("createLongitude"));
        order.put("createLatitude", body.getDoubleValue("createLatitude"));
        if (rescueType != null) {
            order.put("rescueType", rescueType);
        }
        if (text(body, "remark") != null) {
            order.put("remark", body.getString("remark"));
        }
        order.put("pictures", pictures);
        state.orders.put(orderNo, order);
        JSONObject reply = present(order, call.rootUrl);
        reply.put("http_status", 200);
        return reply;
    }

    /** Orders of createUserId (the caller's own), newest first, filtered by status, paged by $offset/$limit. */
    private JSONObject listOrders(Call call, JSONObject user) {
        int createUserId;
        Integer status = null;
        int offset;
        int limit;
        try {
            createUserId = Integer.parseInt(call.query.get("createUserId"));
            if (call.query.get("status") != null) {
                status = Integer.parseInt(call.query.get("status"));
            }
            offset = call.query.get("$offset") == null ? 0 : Integer.parseInt(call.query.get("$offset"));
            limit = call.query.get("$limit") == null ? Integer.MAX_VALUE : Integer.parseInt(call.query.get("$limit"));
        } catch (NumberFormatException e) {
            return refuse(400, "order.query.param.error", "查询参数错误");
        }
        if (createUserId != user.getIntValue("userId")) {
            return refuse(403, "order.forbidden", "无权查看该用户的订单");
        }
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject order : state.orders.values()) {
            if (order.getIntValue("createUserId") == createUserId
                    && (status == null || order.getIntValue("status") == status)) {
                found.add(order);
            }
        }
        Collections.sort(found, (a, b) -> Long.compare(b.getLongValue("createTime"), a.getLongValue("createTime")));
        JSONArray page = new JSONArray();
        for (int i = Math.max(offset, 0); i < found.size() && page.size() < limit; i++) {
            page.add(present(found.get(i), call.rootUrl));
        }
        JSONObject reply = ok();
        reply.put("orderCounts", found.size());
        reply.put("orderList", page);
        return reply;
    }

    /** The caller's own order, or the refusal (a reply, with http_status; stored orders have none). */
    private JSONObject ownOrder(String orderNo, JSONObject user) {
        JSONObject order = state.orders.get(orderNo);
        if (order == null) {
            return refuse(404, "order.not.found", "订单不存在");
        }
        if (order.getIntValue("createUserId") != user.getIntValue("userId")) {
            return refuse(403, "order.forbidden", "无权查看该订单");
        }
        return order;
    }

    private JSONObject orderDetail(String orderNo, Call call, JSONObject user) {
        JSONObject order = ownOrder(orderNo, user);
        if (order.containsKey("http_status")) {
            return order;
        }
        JSONObject reply = present(order, call.rootUrl);
        reply.put("http_status", 200);
        return reply;
    }

    /**
     * The customer ends an order whose rescue is over: status Doing and every assigned driver's
     * task ended ("0") or cancelled ("9"). The order becomes Finish.
     */
    private JSONObject endOrder(String orderNo, JSONObject user) {
        JSONObject order = ownOrder(orderNo, user);
        if (order.containsKey("http_status")) {
            return order;
        }
        boolean tasksOver = false;
        JSONArray drivers = order.getJSONArray("assignDriverses");
        if (drivers != null && !drivers.isEmpty()) {
            tasksOver = true;
            for (int i = 0; i < drivers.size(); i++) {
                String flag = drivers.getJSONObject(i).getString("taskFlag");
                if (!"0".equals(flag) && !"9".equals(flag)) {
                    tasksOver = false;
                }
            }
        }
        if (order.getIntValue("status") != STATUS_DOING) {
            return refuse(403, "order.finish.modify.forbidden", "订单当前状态不能结束");
        }
        if (!tasksOver) {
            return refuse(403, "order.finish.modify.forbidden", "施救尚未结束，订单不能结束");
        }
        order.put("status", STATUS_FINISH);
        return ok();
    }

    // ---------------------------------------------------------------- payment signing

    /** The caller's order with a fee that is not paid yet, or the refusal. */
    private JSONObject payableOrder(Call call, JSONObject user) {
        String orderNo = text(call.body, "orderNo");
        if (orderNo == null) {
            return refuse(400, "payment.param.error", "缺少订单号");
        }
        JSONObject order = ownOrder(orderNo, user);
        if (order.containsKey("http_status")) {
            return order;
        }
        int status = order.getIntValue("status");
        JSONObject payment = order.getJSONObject("payment");
        if (status == STATUS_CANCEL || status == STATUS_SYSTEM_CANCEL || status == STATUS_FINISH) {
            return refuse(403, "payment.order.closed", "订单已结束，不能支付");
        }
        if (payment == null || payment.getLongValue("tipsPrice") <= 0) {
            return refuse(403, "payment.no.fee", "施救费用尚未确定");
        }
        if ("0".equals(payment.getString("payStatus"))) {
            return refuse(403, "payment.paid", "订单已支付");
        }
        return order;
    }

    private JSONObject weChatSign(Call call, JSONObject user) {
        if (!"APP".equals(call.query.get("trade-type"))) {
            return refuse(400, "payment.param.error", "不支持的交易类型");
        }
        JSONObject order = payableOrder(call, user);
        if (order.containsKey("http_status")) {
            return order;
        }
        JSONObject weChat = state.merchant.getJSONObject("wechat");
        Map<String, String> params = new TreeMap<>();
        params.put("appid", weChat.getString("appId"));
        params.put("partnerid", weChat.getString("partnerId"));
        // In WeChat Pay the prepay id comes back from WeChat's unified-order call. Here it is made
        // up from the current time and random hex, and stored on the order's payment before the
        // reply is built.
        params.put("prepayid", "wx" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + RescueState.randomHex(8));
        params.put("noncestr", RescueState.randomHex(16));
        params.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        params.put("package", "Sign=WXPay");
        StringBuilder plain = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            plain.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        plain.append("key=").append(weChat.getString("apiKey"));
        order.getJSONObject("payment").put("prepayId", params.get("prepayid"));
        JSONObject reply = ok();
        reply.put("appId", params.get("appid"));
        reply.put("partnerId", params.get("partnerid"));
        reply.put("prepayId", params.get("prepayid"));
        reply.put("nonceStr", params.get("noncestr"));
        reply.put("timeStamp", params.get("timestamp"));
        reply.put("packageValue", params.get("package"));
        reply.put("sign", RescueState.md5(plain.toString().getBytes(StandardCharsets.UTF_8)).toUpperCase());
        return reply;
    }

    /** The signed order string of an app payment (RSA2 with a key the server makes at its first signing). */
    private JSONObject aliPaySign(Call call, JSONObject user) {
        JSONObject order = payableOrder(call, user);
        if (order.containsKey("http_status")) {
            return order;
        }
        long fen = order.getJSONObject("payment").getLongValue("tipsPrice");
        JSONObject biz = new JSONObject(true);
        biz.put("out_trade_no", order.getString("orderNo"));
        biz.put("total_amount", String.format("%d.%02d", fen / 100, fen % 100));
        biz.put("subject", "道路救援费用");
        biz.put("product_code", "QUICK_MSECURITY_PAY");
        biz.put("timeout_express", "30m");
        Map<String, String> params = new TreeMap<>();
        params.put("app_id", state.merchant.getJSONObject("alipay").getString("appId"));
        params.put("biz_content", biz.toJSONString());
        params.put("charset", "utf-8");
        params.put("format", "json");
        params.put("method", "alipay.trade.app.pay");
        params.put("sign_type", "RSA2");
        params.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        params.put("version", "1.0");
        StringBuilder plain = new StringBuilder();
        StringBuilder encoded = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                plain.append(plain.length() == 0 ? "" : "&").append(entry.getKey()).append('=').append(entry.getValue());
                encoded.append(entry.getKey()).append('=').append(URLEncoder.encode(entry.getValue(), "UTF-8")).append('&');
            }
            if (alipayKeys == null) {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
                generator.initialize(2048);
                // The key pair is made once per RescueApi and kept only in memory. Its public key
                // is never exported, so nothing outside this server can check the signature, and a
                // restart gives a new key.
                alipayKeys = generator.generateKeyPair();
            }
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initSign(alipayKeys.getPrivate());
            signature.update(plain.toString().getBytes(StandardCharsets.UTF_8));
            String sign = Base64.getEncoder().encodeToString(signature.sign());
            encoded.append("sign=").append(URLEncoder.encode(sign, "UTF-8"));
        } catch (UnsupportedEncodingException | java.security.GeneralSecurityException e) {
            return refuse(500, "payment.sign.error", "签名失败");
        }
        JSONObject reply = ok();
        reply.put("alipayRequest", encoded.toString());
        return reply;
    }
}
