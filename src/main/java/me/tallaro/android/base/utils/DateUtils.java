package me.tallaro.android.base.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as text in a given pattern and back.
 */
public class DateUtils {

    /** The time (ms) in the pattern, e.g. format("yyyy.MM.dd", t). */
    public static String format(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    public static String format(String pattern, Long millis) {
        return millis == null ? "" : format(pattern, millis.longValue());
    }

    public static String formatDate(String pattern, long millis) {
        return format(pattern, millis);
    }

    public static String formatTime(String pattern, long millis) {
        return format(pattern, millis);
    }

    /** The text's time in ms, read with the pattern; 0 when it does not match. */
    public static long parse(String text, String pattern) {
        if (text == null) {
            return 0;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    public static long parseDate(String text, String pattern) {
        return parse(text, pattern);
    }

    public static long parseTime(String text, String pattern) {
        return parse(text, pattern);
    }

    public static long parseToMillis(String text, String pattern) {
        return parse(text, pattern);
    }

    public static long stringToMillis(String text, String pattern) {
        return parse(text, pattern);
    }
}
