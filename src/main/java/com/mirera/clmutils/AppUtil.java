/*
 * Keeps a weak reference to the most recently created or resumed Activity, fed by lifecycle
 * callbacks that init registers on the Application, and adds two stateless lookups: the package's
 * versionName and whether the active network is connected. getCurrentActivity returns null until
 * init has run and an Activity has been created, and again after that Activity is destroyed.
 */
package com.mirera.clmutils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * 应用信息工具：版本名、当前界面、网络是否可用。
 * 当前界面要在 Application.onCreate 里调用 init 之后才能取到。
 */
public class AppUtil {

    /**
     * Held weakly so a finished Activity can still be garbage collected; get() then yields null
     * even before onActivityDestroyed clears the field.
     */
    private static WeakReference<Activity> sCurrentActivity;

    /**
     * 注册界面生命周期回调，记录最近一个创建或回到前台的界面
     */
    public static void init(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                sCurrentActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                sCurrentActivity = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Only clears when the destroyed Activity is the one recorded; destroying a
                // background Activity leaves the newer current one in place.
                if (getCurrentActivity() == activity) {
                    sCurrentActivity = null;
                }
            }
        });
    }

    /**
     * 当前界面，没有时返回 null
     */
    public static Activity getCurrentActivity() {
        return sCurrentActivity == null ? null : sCurrentActivity.get();
    }

    /**
     * 本应用的 versionName，取不到时返回 ""
     */
    public static String getAPPVersionNameFromAPP(Context ctx) {
        try {
            // Flags 0 asks the PackageManager for basic package info only, which is enough to read
            // versionName.
            return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 是否有已连接的网络
     */
    public static boolean isNetworkAvailable(Context ctx) {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
