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

    public static boolean isPhone(String phone) {
        return PhoneUtils2.isPhone(phone);
    }

    public static boolean isValidEmail(String email) {
        return PhoneUtils2.isValidEmail(email);
    }

    public static boolean isValidName(String name) {
        return PhoneUtils2.isValidName(name);
    }
}
