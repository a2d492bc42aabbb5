/*
 * Reads device facts from android.os.Build: model, release version string and SDK level as a
 * string, for example "23".
 */
package com.mirera.userclient.utils;

import android.os.Build;

public class SystemUtil {

    public static String getMobilModel(){
        return Build.MODEL;
    }

    public static String getMobilSystemVersion(){
        return Build.VERSION.RELEASE;

    }

    public static String getMobilSDKVersion(){
        return Build.VERSION.SDK;
    }


}
