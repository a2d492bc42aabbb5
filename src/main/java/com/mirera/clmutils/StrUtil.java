/*
 * Checks strings against precompiled regular expressions; each check returns false for null
 * instead of throwing.
 */
package com.mirera.clmutils;

import java.util.regex.Pattern;

/**
 * 字符串校验工具：空串、纯数字、手机号和密码强度。
 */
public class StrUtil {

    /**
     * 大陆手机号：1开头，第二位3-9，共11位数字
     */
    private static final Pattern MOBILE_NO = Pattern.compile("^1[3-9]\\d{9}$");

    private static final Pattern NUMBER = Pattern.compile("^\\d+$");

    /**
     * matches() must cover the whole string, hence the leading and trailing .* around the one
     * required letter.
     */
    private static final Pattern HAS_LETTER = Pattern.compile(".*[A-Za-z].*");

    private static final Pattern HAS_DIGIT = Pattern.compile(".*\\d.*");

    /**
     * null 和 "" 都算空
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * 是否全部由数字组成，null 和 "" 不是数字
     */
    public static boolean isNumber(String str) {
        // Only ASCII digits count by default, so "007" passes while "-1" and "1.5" fail.
        return str != null && NUMBER.matcher(str).matches();
    }

    /**
     * 是否为11位手机号码，例如 13800138000
     */
    public static boolean isMobileNo(String str) {
        return str != null && MOBILE_NO.matcher(str).matches();
    }

    /**
     * 密码强度：同时包含字母和数字。长度由调用方另行检查。
     */
    public static boolean isValidPassWord(String str) {
        // For example "abc123" passes, while "abcdef" and "123456" each fail one of the two
        // patterns.
        return str != null && HAS_LETTER.matcher(str).matches() && HAS_DIGIT.matcher(str).matches();
    }
}
