/*
 * Reports whether the system's active network is connected, whatever its type, and false when the
 * connectivity service or the active network is missing.
 */
package com.mirera.clmutils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络连接状态工具。
 */
public class WifiUtil {

    /**
     * 是否有任一网络（WIFI 或移动网络）已连接
     */
    public static boolean isConnectivity(Context ctx) {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
