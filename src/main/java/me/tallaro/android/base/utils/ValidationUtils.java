package me.tallaro.android.base.utils;

/**
 * Checks of what a user typed (see PhoneUtils2).
 */
public class ValidationUtils {

    public static boolean isChnEngNum(String text) {
        return PhoneUtils2.isChnEngNum(text);
    }

    public static boolean isEmail(String email) {
        return PhoneUtils2.isEmail(email);
    }

    public static boolean isValidPhone(String phone) {
        return PhoneUtils2.isValidPhone(phone);
    }
}
