package com.mirera.userclient.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen size in pixels, read from the application's display metrics.
 */
public class ScreenUtil {

    private static ScreenUtil mInstance;

    private Context mContext;

    private ScreenUtil(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized ScreenUtil getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new ScreenUtil(context);
        }
        return mInstance;
    }

    public int getScreenWidth() {
        // Read on each call, so a rotation is reflected.
        DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }
}
