/*
 * Forwards each check of typed text unchanged to the matching PhoneUtils method, so the rules live
 * only there.
 */
package me.tallaro.android.base.utils;

/**
 * Checks of what a user typed (see PhoneUtils).
 */
public class ValidationUtils {

    public static boolean isChnEngNum(String text) {
        return PhoneUtils.isChnEngNum(text);
    }

    public static boolean isEmail(String email) {
        return PhoneUtils.isEmail(email);
    }

    /**
     * isValidPhone and isPhone reach different PhoneUtils methods, so they need not agree on the
     * same number, and likewise isEmail and isValidEmail.
     */
    public static boolean isValidPhone(String phone) {
        return PhoneUtils.isValidPhone(phone);
    }

    public static boolean isPhone(String phone) {
        return PhoneUtils.isPhone(phone);
    }

    public static boolean isValidEmail(String email) {
        return PhoneUtils.isValidEmail(email);
    }

    public static boolean isValidName(String name) {
        return PhoneUtils.isValidName(name);
    }
}
