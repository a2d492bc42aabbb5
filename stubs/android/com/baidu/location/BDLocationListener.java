/*
 * Replacement of the Baidu location SDK's BDLocationListener for this build: receives each fix
 * of a LocationClient, on the main thread.
 */
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
