package framework.util;

import java.util.regex.Pattern;

/**
 * Checks for Chinese phone numbers.
 */
public final class PhoneUtils {

    /** 11 digits, starting with 1 and a second digit from 3 to 9. */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /** A fixed line: optional area code (0 and 2-3 digits, optional dash) and 7-8 digits. */
    private static final Pattern FIXED_LINE = Pattern.compile("^(0\\d{2,3}-?)?[1-9]\\d{6,7}$");

    private PhoneUtils() {
    }

    /** Whether the text is a mobile number. */
    public static boolean isMobile(CharSequence text) {
        return text != null && MOBILE.matcher(text).matches();
    }

    public static boolean isMobileNumber(CharSequence text) {
        return isMobile(text);
    }

    /** Whether the text is a mobile or a fixed-line number. */
    public static boolean isPhoneNumber(CharSequence text) {
        return text != null && (isMobile(text) || FIXED_LINE.matcher(text).matches());
    }
}
