package me.tallaro.android.secretaries.common.utils;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.Charset;

/**
 * Phone numbers and passwords travel encoded (Base64 of their UTF-8 bytes), never as plain text;
 * decode turns such a value back.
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
        return encode(value);
    }

    public static String formatPhone(String phone) {
        return encode(phone);
    }

    public static String formatNumber(String phone) {
        return encode(phone == null ? null : phone.replaceAll("[\\s-]", ""));
    }

    public static String encrypt(String value) {
        return encode(value);
    }

    public static String decrypt(String value) {
        return decode(value);
    }
}
