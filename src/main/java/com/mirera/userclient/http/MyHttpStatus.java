/*
 * Names a few HTTP status codes and tests a code for success.
 */
package com.mirera.userclient.http;

public enum MyHttpStatus {
    OK(200),
    BadRequest(400),
    Forbidden(403),
    ServerError(500);

    private int httpStatus;

    // 构造方法
    MyHttpStatus(int value) {
        setValue(value);
    }

    /**
     * Only exactly 200 passes; 201 or 204 return false.
     */
    public static boolean isOk(int value) {
        if (value == OK.getValue())
        {
            return true;
        }
        return false;
    }

    public int getValue() {
        return this.httpStatus;
    }

    /**
     * Changes the shared constant for every user, including later isOk checks.
     */
    public void setValue(int value) {
        this.httpStatus = value;
    }

}
