/*
 * Treats a coordinate pair as a real fix unless both values lie within 0.01 of zero.
 */
package com.mirera.userclient.order;

public class OrderHelper {
    public static boolean isLocation(double longitude, double latitude) {
        if (Math.abs(longitude) <= 0.01 && Math.abs(latitude) <= 0.01) {
            return false;
        }

        return true;
    }
}
