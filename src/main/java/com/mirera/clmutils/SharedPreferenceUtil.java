/*
 * Reads and writes single values in one private preferences file, opened by name on each call, so
 * every method sees the same store.
 */
package com.mirera.clmutils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用内统一的 SharedPreferences 读写工具，所有键存在同一个文件里。
 */
public class SharedPreferenceUtil {

    private static final String FILE_NAME = "share_data";

    private static SharedPreferences getSp(Context ctx) {
        // MODE_PRIVATE keeps the file to this app alone.
        return ctx.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context ctx, String key, String defValue) {
        return getSp(ctx).getString(key, defValue);
    }

    public static void putString(Context ctx, String key, String value) {
        // apply updates the in-memory copy at once and writes to disk in the background, so a
        // following getString already sees the new value.
        getSp(ctx).edit().putString(key, value).apply();
    }

    public static int getInt(Context ctx, String key, int defValue) {
        return getSp(ctx).getInt(key, defValue);
    }

    public static void putInt(Context ctx, String key, int value) {
        getSp(ctx).edit().putInt(key, value).apply();
    }

    public static void putLong(Context ctx, String key, long value) {
        getSp(ctx).edit().putLong(key, value).apply();
    }
}
