package me.tallaro.android.secretaries.common;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Reads a scanned QR code of the app: a link whose "type" parameter says what it stands for
 * ("person" with "userId", "group" with "crowdId"). Numbers that are missing read as -1.
 */
public class QrCodeParser {

    public static String getType(String content) {
        return param(content, "type");
    }

    public static long getUserId(String content) {
        return number(content, "userId");
    }

    /** The id of the person a "person" code stands for. */
    public static long getId(String content) {
        return getUserId(content);
    }

    public static long getCrowdId(String content) {
        return number(content, "crowdId");
    }

    private static String param(String content, String name) {
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        try {
            return Uri.parse(content).getQueryParameter(name);
        } catch (UnsupportedOperationException e) {
            // not a hierarchical link
            return null;
        }
    }

    private static long number(String content, String name) {
        String value = param(content, name);
        try {
            return value == null ? -1 : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
