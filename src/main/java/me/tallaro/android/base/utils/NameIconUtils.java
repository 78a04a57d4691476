package me.tallaro.android.base.utils;

import android.text.TextUtils;

/**
 * The text of a name's round icon: the last two characters of the name ("张小明" shows "小明"),
 * the whole name when shorter.
 */
public class NameIconUtils {

    public static String getIconText(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        String trimmed = name.trim();
        return trimmed.length() <= 2 ? trimmed : trimmed.substring(trimmed.length() - 2);
    }
}
