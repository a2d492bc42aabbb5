/*
 * Replacement of the Baidu map SDK's SDKInitializer for this build: initialising loads the place
 * data file that the search and location replacements answer from (see
 * com.baidu.standin.PlaceData), so a missing file shows up in the log at start.
 */
package com.baidu.mapapi;

import android.content.Context;
import android.util.Log;

import com.baidu.standin.PlaceData;

public class SDKInitializer {
    private static final String TAG = "SDKInitializer";

    public static void initialize(Context context) {
        Log.i(TAG, context.getPackageName() + ": " + PlaceData.places().size() + " places loaded");
    }
}
