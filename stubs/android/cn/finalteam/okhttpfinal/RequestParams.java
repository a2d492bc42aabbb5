/*
 * Replacement of okhttpfinal's RequestParams for this build: holds the request headers and the
 * optional JSON body that HttpRequest sends through okhttp3.
 */
package cn.finalteam.okhttpfinal;

import com.alibaba.fastjson.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public class RequestParams {

    /**
     * Header names in the order they were added; a header whose value is null is kept here but not
     * sent (okhttp3 rejects null header values, e.g. the token before the first login).
     */
    private final Map<String, String> headers = new LinkedHashMap<>();
    /**
     * JSON body, or null for a request without a body.
     */
    private JSONObject jsonBody;

    public RequestParams() {
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public void addHeader(String name, int value) {
        headers.put(name, String.valueOf(value));
    }

    /**
     * Sets the body sent as application/json; null means no body.
     */
    public void applicationJson(JSONObject json) {
        jsonBody = json;
    }

    Map<String, String> getHeaders() {
        return headers;
    }

    JSONObject getJsonBody() {
        return jsonBody;
    }

    @Override
    public String toString() {
        return "headers=" + headers + ", json=" + (jsonBody == null ? null : jsonBody.toJSONString());
    }
}
