/*
 * Stand-in for UMeng's MobclickAgent (analytics) in this build: it sends nothing anywhere and keeps
 * no data. When debug mode is on it writes the calls it gets to the Android log.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {

    private static final String TAG = "MobclickAgent";

    private static boolean sDebugMode;
    private static long sSessionContinueMillis = 30000;

    public enum EScenarioType {
        E_UM_NORMAL
    }

    public static class UMAnalyticsConfig {
        final String channelId;
        final EScenarioType scenarioType;

        /**
         * The app key is not kept: nothing is sent.
         */
        public UMAnalyticsConfig(Context context, String appKey, String channelId, EScenarioType scenarioType) {
            this.channelId = channelId;
            this.scenarioType = scenarioType;
        }
    }

    public static void setDebugMode(boolean debugMode) {
        sDebugMode = debugMode;
    }

    public static void startWithConfigure(UMAnalyticsConfig config) {
        if (sDebugMode) {
            Log.d(TAG, "start: channel " + config.channelId + ", scenario " + config.scenarioType);
        }
    }

    public static void setSessionContinueMillis(long millis) {
        sSessionContinueMillis = millis;
    }

    public static void onResume(Context context) {
        if (sDebugMode) {
            Log.d(TAG, "resume " + context.getClass().getSimpleName()
                    + " (session continues within " + sSessionContinueMillis + " ms)");
        }
    }

    public static void onPause(Context context) {
        if (sDebugMode) {
            Log.d(TAG, "pause " + context.getClass().getSimpleName());
        }
    }
}
