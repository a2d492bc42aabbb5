/*
 * Shows a short toast through the application context, either directly on the main thread or by
 * posting to a Handler bound to the main Looper.
 */
package com.mirera.clmutils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 短提示工具。可在任意线程调用，非主线程时转到主线程显示。
 */
public class ToastUtil {

    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    public static void showToast(Context ctx, int resId) {
        // The string is resolved on the calling thread before any hand-off.
        showToast(ctx, ctx.getString(resId));
    }

    public static void showToast(Context ctx, final String text) {
        final Context appContext = ctx.getApplicationContext();
        // A thread without a Looper has myLooper() null, which also takes the posting branch.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(appContext, text, Toast.LENGTH_SHORT).show();
        } else {
            sMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(appContext, text, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
