/*
 * App-wide constants: storage folder names nested under APP_FOLDER with the platform separator, an
 * image count limit and a data URI prefix.
 */
package com.mirera.userclient.global;

import java.io.File;

public class Constant {
    public static final String  APP_FOLDER="OnTheWay";//文件存储根目录
    public static  final String DRIVERS_FOLDER="Drivers";
    public static final String FILE_SEPARATOR = File.separator;//文件目录分隔符／
    /**
     * Relative path such as OnTheWay/IREPhoto; callers prepend the storage root.
     */
    public static final  String PHOTO_FOLDER = APP_FOLDER + FILE_SEPARATOR + "IREPhoto";//照片存储文件夹
    public static final String NAV_FOLDER= APP_FOLDER + FILE_SEPARATOR + "Nav";//导航历史记录
    public static final String CACHE_FOLDER=APP_FOLDER + FILE_SEPARATOR + "IRECache";//缓存文件夹
    public static final String  WX_APP_ID = "YOUR_WX_APP_ID";
    public static final int MAX_IMAGE_COUNT=9;
    /**
     * Prepending this to base64 JPEG data yields an inline data URI string.
     */
    public static final String PHOTO_HEAD="data:image/jpg;base64,";

}
