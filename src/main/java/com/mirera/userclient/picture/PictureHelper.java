/*
 * Builds random object keys for uploaded pictures, either under a fixed prefix or under folders
 * cut from an order number.
 */
package com.mirera.userclient.picture;

import java.util.UUID;

public class PictureHelper {

    public static String getPictureName() {
        return "a/" + getUUIDStr() + ".jpg";
    }

    /**
     * orderNo must have at least 6 characters, or substring throws. Example: "20180512000123" with
     * type 2 gives "2018/05/000123/2_" plus 8 random hex characters and ".jpg".
     */
    public static String getPictureName(String orderNo, int pictureType) {
        StringBuffer sb = new StringBuffer();
        sb.append(orderNo.substring(0, 4));
        sb.append("/");
        sb.append(orderNo.substring(4, 6));
        sb.append("/");
        sb.append(orderNo.substring(orderNo.length() - 6, orderNo.length()));
        sb.append("/");
        sb.append(pictureType);
        sb.append("_");
        sb.append(getRandom8Str());
        sb.append(".jpg");
        return sb.toString();
    }

    public static String getUUIDStr() {
        String uuid = UUID.randomUUID() + "";
        uuid = uuid.replace("-", "");
        return uuid;
    }

    /**
     * A UUID without dashes has 32 hex characters, so this returns characters 24 to 31.
     */
    public static String getRandom8Str() {
        String uuid = UUID.randomUUID() + "";
        uuid = uuid.replace("-", "");
        return uuid.substring(uuid.length() - 8, uuid.length());
    }
}
