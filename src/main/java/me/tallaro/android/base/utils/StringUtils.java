package me.tallaro.android.base.utils;

/** A text that may be missing, as shown: null becomes "". */
public class StringUtils {

    public static String emptyIfNull(String text) {
        return text == null ? "" : text;
    }
}
