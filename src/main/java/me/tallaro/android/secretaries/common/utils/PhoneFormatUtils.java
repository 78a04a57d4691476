package me.tallaro.android.secretaries.common.utils;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.Charset;

/**
 * format, formatPhone and formatNumber give a number as it is shown and sent: without the spaces
 * (formatNumber: and dashes) a user or a phone book put in it. encode/encrypt give the Base64 of a
 * value's UTF-8 bytes; decode/decrypt turn such a value back.
 */
public class PhoneFormatUtils {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    public static String encode(String value) {
        if (TextUtils.isEmpty(value)) {
            return value;
        }
        return Base64.encodeToString(value.getBytes(UTF8), Base64.NO_WRAP);
    }

    /**
     * A value that is no valid encoding is returned as it is.
     */
    public static String decode(String value) {
        if (TextUtils.isEmpty(value)) {
            return value;
        }
        try {
            return new String(Base64.decode(value, Base64.NO_WRAP), UTF8);
        } catch (IllegalArgumentException e) {
            return value;
        }
    }

    public static String format(String value) {
        return TextUtils.isEmpty(value) ? value : value.replaceAll("\\s", "");
    }

    public static String formatPhone(String phone) {
        return format(phone);
    }

    public static String formatNumber(String phone) {
        return phone == null ? null : phone.replaceAll("[\\s-]", "");
    }

    public static String encrypt(String value) {
        return encode(value);
    }

    public static String decrypt(String value) {
        return decode(value);
    }
}
