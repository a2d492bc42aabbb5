/*
 * Initializes the Baidu map SDK with the given context through SDKInitializer.
 */
package com.mirera.userclient.utils;

import android.content.Context;

import com.baidu.mapapi.SDKInitializer;

public class BaiduMapUtil {


    public static void init(Context context){
        SDKInitializer.initialize(context);
    }
}
