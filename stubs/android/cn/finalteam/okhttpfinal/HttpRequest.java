/*
 * Replacement of okhttpfinal's HttpRequest for this build: sends GET/POST/PUT/PATCH/DELETE
 * requests with okhttp3 and reports to a BaseHttpRequestCallback on the main thread. The callback
 * always gets onStart, then onSuccess (2xx reply, body parsed with fastjson into its type argument)
 * or onFailure (transport error, non-2xx status or unreadable body), then onFinish. Every hook is
 * posted to the main Looper, so none runs inside the call that starts the request.
 */
package cn.finalteam.okhttpfinal;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Offers only the url, params and callback form of each method and sends through a default
 * OkHttpClient made on first use, unlike okhttpfinal, whose HttpRequest also has shorter overloads
 * and whose client is set up through OkHttpFinal's configuration.
 */
public class HttpRequest {

    /**
     * errorCode passed to onFailure when no HTTP status exists (connection refused, timeout...).
     */
    static final int ERROR_TRANSPORT = 1001;
    /**
     * errorCode passed to onFailure when a 2xx body is not JSON of the expected shape.
     */
    static final int ERROR_PARSE = 1002;

    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");

    private static OkHttpClient sClient;
    private static Handler sMainHandler;

    public static void get(String url, RequestParams params, BaseHttpRequestCallback callback) {
        execute("GET", url, params, callback);
    }

    public static void post(String url, RequestParams params, BaseHttpRequestCallback callback) {
        execute("POST", url, params, callback);
    }

    public static void put(String url, RequestParams params, BaseHttpRequestCallback callback) {
        execute("PUT", url, params, callback);
    }

    public static void patch(String url, RequestParams params, BaseHttpRequestCallback callback) {
        execute("PATCH", url, params, callback);
    }

    public static void delete(String url, RequestParams params, BaseHttpRequestCallback callback) {
        execute("DELETE", url, params, callback);
    }

    private static synchronized OkHttpClient client() {
        if (sClient == null) {
            sClient = new OkHttpClient();
        }
        return sClient;
    }

    private static synchronized Handler mainHandler() {
        if (sMainHandler == null) {
            sMainHandler = new Handler(Looper.getMainLooper());
        }
        return sMainHandler;
    }

    private static void execute(String method, String url, RequestParams params,
                                final BaseHttpRequestCallback callback) {
        final Handler handler = mainHandler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onStart();
                }
            }
        });

        Request request;
        try {
            request = buildRequest(method, url, params);
        } catch (RuntimeException e) {
            // A malformed URL never reaches the network.
            deliverFailure(handler, callback, ERROR_TRANSPORT, messageOf(e));
            return;
        }

        client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverFailure(handler, callback, ERROR_TRANSPORT, messageOf(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        deliverFailure(handler, callback, response.code(), response.message());
                        return;
                    }
                    String body = response.body() == null ? "" : response.body().string();
                    final Object result;
                    try {
                        result = callback == null ? null : JSON.parseObject(body, callback.type);
                    } catch (RuntimeException e) {
                        deliverFailure(handler, callback, ERROR_PARSE, messageOf(e));
                        return;
                    }
                    handler.post(new Runnable() {
                        @SuppressWarnings("unchecked")
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onSuccess(result);
                                callback.onFinish();
                            }
                        }
                    });
                } catch (IOException e) {
                    deliverFailure(handler, callback, ERROR_TRANSPORT, messageOf(e));
                } finally {
                    response.close();
                }
            }
        });
    }

    /**
     * Sends only headers and a JSON body, unlike okhttpfinal, whose RequestParams can also carry
     * form fields and file parts.
     */
    private static Request buildRequest(String method, String url, RequestParams params) {
        Request.Builder builder = new Request.Builder().url(url);
        JSONObject json = null;
        if (params != null) {
            for (Map.Entry<String, String> header : params.getHeaders().entrySet()) {
                if (header.getValue() != null) {
                    builder.addHeader(header.getKey(), header.getValue());
                }
            }
            json = params.getJsonBody();
        }
        RequestBody body = null;
        if (json != null) {
            body = RequestBody.create(JSON_TYPE, json.toJSONString());
        } else if (method.equals("POST") || method.equals("PUT") || method.equals("PATCH")) {
            // okhttp3 requires a body for these methods: send an empty one.
            body = RequestBody.create(JSON_TYPE, "");
        }
        return builder.method(method, body).build();
    }

    private static void deliverFailure(Handler handler, final BaseHttpRequestCallback callback,
                                       final int code, final String msg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onFailure(code, msg);
                    callback.onFinish();
                }
            }
        });
    }

    private static String messageOf(Exception e) {
        return e.getMessage() != null ? e.getMessage() : e.getClass().getSimpleName();
    }
}
