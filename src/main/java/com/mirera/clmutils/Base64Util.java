/*
 * Passes NO_WRAP to Android's Base64, so the encoded text carries no line terminators anywhere.
 */
package com.mirera.clmutils;

import android.util.Base64;

/**
 * Base64 编码工具。
 */
public class Base64Util {

    /**
     * 标准 Base64，不换行
     */
    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
