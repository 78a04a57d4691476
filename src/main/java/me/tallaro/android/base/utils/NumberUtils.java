package me.tallaro.android.base.utils;

/**
 * Counts as short texts: below 10000 as they are, then in 万 with one decimal (12345 → "1.2万").
 */
public class NumberUtils {

    public static String formatCount(long count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        return String.format(java.util.Locale.CHINA, "%.1f万", count / 10000f);
    }

    public static String formatNumber(long count) {
        return formatCount(count);
    }
}
