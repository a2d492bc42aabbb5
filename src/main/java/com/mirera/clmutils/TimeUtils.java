/*
 * Formats epoch milliseconds as text with a new SimpleDateFormat per call, in the device's default
 * time zone and with Chinese locale symbols.
 */
package com.mirera.clmutils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化工具，参数为毫秒时间戳，按本地时区显示。
 */
public class TimeUtils {

    private static final String DATE_PATTERN = "yyyy-MM-dd HH:mm";

    private static final String TIME_PATTERN = "MM-dd HH:mm";

    /**
     * 日期加时间，例如 2017-03-08 14:05
     */
    public static String formatData(long millis) {
        // SimpleDateFormat is not thread-safe, so each call makes its own.
        return new SimpleDateFormat(DATE_PATTERN, Locale.CHINA).format(new Date(millis));
    }

    /**
     * 月日加时间，例如 03-08 14:05
     */
    public static String formatTime(long millis) {
        // Drops the year, so the same day in different years prints identically.
        return new SimpleDateFormat(TIME_PATTERN, Locale.CHINA).format(new Date(millis));
    }
}
