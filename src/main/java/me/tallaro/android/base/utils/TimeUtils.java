/*
 * Turns a millisecond time into a short label. It checks, in this order: under a minute ago, under
 * an hour ago, earlier today, yesterday, this year, older. Future times skip the relative labels
 * and fall through to the calendar checks. The String overload parses the text as milliseconds and
 * returns the text unchanged when it is not a number.
 */
package me.tallaro.android.base.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * A time (ms) as the lists show it: "刚刚", "n分钟前", "n小时前", "昨天 HH:mm", then the date.
 */
public class TimeUtils {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;

    public static String formatTime(long time) {
        long now = System.currentTimeMillis();
        long diff = now - time;
        // diff >= 0 keeps future times, such as a device clock behind the server, from showing
        // "刚刚" or a negative count.
        if (diff >= 0 && diff < MINUTE) {
            return "刚刚";
        }
        if (diff >= 0 && diff < HOUR) {
            return diff / MINUTE + "分钟前";
        }
        Calendar today = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        boolean sameYear = today.get(Calendar.YEAR) == then.get(Calendar.YEAR);
        int dayDiff = today.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
        // For example, 09:10 seen at 14:30 on the same day gives a diff of 5 h 20 min, and diff /
        // HOUR rounds down to "5小时前".
        if (sameYear && dayDiff == 0 && diff >= 0) {
            return diff / HOUR + "小时前";
        }
        // Yesterday is worked out on a copy of today's calendar, so year ends work: on 1 January
        // it is 31 December of the year before.
        Calendar yesterday = (Calendar) today.clone();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        if (yesterday.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                && yesterday.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR)) {
            return "昨天 " + format("HH:mm", time);
        }
        // Same-year times older than yesterday, and future times, show the month, day and time.
        // Other years show only the full date.
        return format(sameYear ? "MM-dd HH:mm" : "yyyy-MM-dd", time);
    }

    public static String formatTime(String time) {
        try {
            return formatTime(Long.parseLong(time));
        } catch (NumberFormatException e) {
            return time;
        }
    }

    public static String format(String pattern, long time) {
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    public static String format(long time) {
        return formatTime(time);
    }
}
