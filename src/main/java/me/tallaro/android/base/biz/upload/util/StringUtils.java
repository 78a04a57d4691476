/*
 * Holds small static string helpers.
 */
package me.tallaro.android.base.biz.upload.util;

/**
 * 字符串工具
 */
public class StringUtils {
    /**
     * null、空串或只有空白时为 true
     */
    public static boolean isEmpty(String str) {
        // trim() drops whitespace at both ends, so " " counts as empty.
        return str == null || str.trim().length() == 0;
    }
}
