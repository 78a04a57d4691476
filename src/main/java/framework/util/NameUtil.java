package framework.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * Makes names for new files.
 */
public final class NameUtil {

    private static final Random RANDOM = new Random();

    private NameUtil() {
    }

    /** A file name (no extension) from the current time and a random suffix. */
    public static String newFileName() {
        String time = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date());
        return time + "_" + (1000 + RANDOM.nextInt(9000));
    }
}
