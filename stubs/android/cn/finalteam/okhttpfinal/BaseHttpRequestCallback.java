/*
 * Replacement of okhttpfinal's BaseHttpRequestCallback for this build: the hooks HttpRequest calls
 * on the main thread (onStart, then onSuccess or onFailure, then onFinish). The reply body is
 * parsed with fastjson into the type argument the subclass gives, e.g.
 * new BaseHttpRequestCallback<LoginAck>(){...} gets a LoginAck.
 */
package cn.finalteam.okhttpfinal;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class BaseHttpRequestCallback<T> {

    /**
     * The type the reply body is parsed into, read from the subclass's generic superclass.
     */
    final Type type;

    public BaseHttpRequestCallback() {
        type = findResponseType(getClass());
    }

    public void onStart() {
    }

    protected void onSuccess(T t) {
    }

    public void onFailure(int errorCode, String msg) {
    }

    public void onFinish() {
    }

    /**
     * Walks up from the concrete class to the class that extends BaseHttpRequestCallback<X> and
     * returns X; a raw subclass gets Object (fastjson then hands over a JSONObject).
     */
    private static Type findResponseType(Class<?> cls) {
        while (cls != null && cls.getSuperclass() != BaseHttpRequestCallback.class) {
            cls = cls.getSuperclass();
        }
        if (cls != null) {
            Type superType = cls.getGenericSuperclass();
            if (superType instanceof ParameterizedType) {
                return ((ParameterizedType) superType).getActualTypeArguments()[0];
            }
        }
        return Object.class;
    }
}
