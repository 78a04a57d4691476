/*
 * Input checks that delegate to PhoneUtils, so isMobilePhone accepts exactly what isMobile
 * accepts.
 */
package framework.util;

/**
 * Input checks.
 */
public final class ValidateUtils {

    private ValidateUtils() {
    }

    public static boolean isMobilePhone(CharSequence text) {
        return PhoneUtils.isMobile(text);
    }
}
