/*
 * Turns a text into the 32 lowercase hex characters of the MD5 of its UTF-8 bytes. The text must
 * not be null, since getBytes is called on it.
 */
package me.tallaro.android.secretaries.common;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * File names for cached downloads: the MD5 of a text in hex.
 */
public class HashUtil {

    public static String hash(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // & 0xff turns a negative byte into 0 to 255 so each prints as two hex digits,
                // e.g. -1 becomes "ff".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // Falls back to the decimal String.hashCode, which is shorter and may be negative.
            return String.valueOf(text.hashCode());
        }
    }
}
