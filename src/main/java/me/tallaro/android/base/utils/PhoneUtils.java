package me.tallaro.android.base.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Calls a number: opens the dialer with it, so that the user places the call. Checks what a user
 * typed: phone numbers, names, e-mail addresses, id card numbers.
 */
public class PhoneUtils {

    public static void callPhone(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void call(Context context, String phone) {
        callPhone(context, phone);
    }

    public static void dial(Context context, String phone) {
        callPhone(context, phone);
    }

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    private static final Pattern CHN_ENG_NUM = Pattern.compile("^[\\u4e00-\\u9fa5A-Za-z0-9]+$");
    private static final Pattern CHN_ENG = Pattern.compile("^[\\u4e00-\\u9fa5A-Za-z]+$");
    private static final Pattern ID_CARD = Pattern.compile("^\\d{17}[\\dXx]$|^\\d{15}$");

    private static boolean matches(Pattern pattern, String text) {
        return !TextUtils.isEmpty(text) && pattern.matcher(text.trim()).matches();
    }

    /** A mainland mobile number: 11 digits starting 13 to 19. */
    public static boolean isValidPhone(String phone) {
        return matches(MOBILE, phone == null ? null : phone.replace(" ", ""));
    }

    public static boolean isMobile(String phone) {
        return isValidPhone(phone);
    }

    public static boolean isPhoneNumber(String phone) {
        return isValidPhone(phone);
    }

    public static boolean isPhone(String phone) {
        return isValidPhone(phone);
    }

    /** A name: Chinese or Latin letters only. */
    public static boolean isValidName(String name) {
        return matches(CHN_ENG, name);
    }

    public static boolean isChineseOrEnglish(String text) {
        return matches(CHN_ENG, text);
    }

    public static boolean isChnEngNum(String text) {
        return matches(CHN_ENG_NUM, text);
    }

    public static boolean isChineseEnglishOrDigit(String text) {
        return matches(CHN_ENG_NUM, text);
    }

    public static boolean isValidEmail(String email) {
        return matches(EMAIL, email);
    }

    public static boolean isEmail(String email) {
        return matches(EMAIL, email);
    }

    /** A resident id number: 18 characters (the last may be X) or the old 15 digits. */
    public static boolean isIdCard(String id) {
        return matches(ID_CARD, id);
    }
}
