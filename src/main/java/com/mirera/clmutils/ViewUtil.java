/*
 * Reports a repeated action that comes within 800 ms of the previous one, using one shared
 * timestamp behind a class-level lock.
 */
package com.mirera.clmutils;

import android.os.SystemClock;

/**
 * 视图操作辅助工具。
 */
public class ViewUtil {

    /**
     * 两次点击的最小间隔（毫秒）
     */
    private static final long DOUBLE_CLICK_INTERVAL = 800;

    /**
     * 上一次调用的时间，-1 表示还没有调用过
     */
    private static long sLastClickTime = -1;

    /**
     * 距上一次调用不足 DOUBLE_CLICK_INTERVAL 时返回 true，所有调用方共用同一个时间戳。
     */
    public static synchronized boolean isFastDoubleClick() {
        long time = SystemClock.elapsedRealtime();
        long timeD = time - sLastClickTime;
        // Calls at 1000 and 1500 ms: 500 < 800, so true; the first call is never fast because the
        // stored time is -1.
        boolean fast = sLastClickTime >= 0 && 0 < timeD && timeD < DOUBLE_CLICK_INTERVAL;
        sLastClickTime = time;
        return fast;
    }
}
