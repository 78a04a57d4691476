package me.tallaro.android.secretaries.common.utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Turns the server's times (milliseconds, as numbers or digit strings) into the texts the screens
 * show. A missing time (empty, not a number, or not after the epoch) gives null from the
 * formatDate forms and "今" as the end of a period.
 */
public class DateUtils {

    private static final String NOW = "今";

    private static String pattern(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    private static long parse(String time) {
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        try {
            return Long.parseLong(time.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** "yyyy-MM-dd". */
    public static String format(long millis) {
        return pattern("yyyy-MM-dd", millis);
    }

    /** A millisecond string as "yyyy-MM-dd"; any other text is shown as it is. */
    public static String format(String time) {
        long millis = parse(time);
        if (millis <= 0) {
            return time == null ? "" : time;
        }
        return format(millis);
    }

    /** "yyyy.MM.dd", or null for a missing time. */
    public static String formatDate(long millis) {
        return millis > 0 ? pattern("yyyy.MM.dd", millis) : null;
    }

    public static String formatDate(String time) {
        return formatDate(parse(time));
    }

    /** "yyyy". */
    public static String formatYear(long millis) {
        return pattern("yyyy", millis);
    }

    /** "yyyy-MM-dd HH:mm:ss", the form the server takes. */
    public static String formatDateTime(Calendar calendar) {
        return pattern("yyyy-MM-dd HH:mm:ss", calendar.getTimeInMillis());
    }

    /** "yyyy.MM-yyyy.MM"; a missing end is "今". */
    public static String formatPeriod(String start, String end) {
        return month(start) + "-" + month(end);
    }

    /** "yyyy.MM - yyyy.MM"; a missing end is "今". */
    public static String formatRange(String start, String end) {
        return month(start) + " - " + month(end);
    }

    private static String month(String time) {
        long millis = parse(time);
        return millis > 0 ? pattern("yyyy.MM", millis) : NOW;
    }
}
