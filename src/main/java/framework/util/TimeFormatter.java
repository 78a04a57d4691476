package framework.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats a time in milliseconds for display.
 */
public final class TimeFormatter {

    private TimeFormatter() {
    }

    /** Today's times show as "HH:mm", other days as "yyyy-MM-dd HH:mm". */
    public static String format(long timeMillis) {
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(timeMillis));
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        String pattern = day.equals(today) ? "HH:mm" : "yyyy-MM-dd HH:mm";
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(timeMillis));
    }
}
