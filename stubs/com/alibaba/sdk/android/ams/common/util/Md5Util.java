// Stand-in for the cloud push SDK's MD5 helper (no registry serves it).
package com.alibaba.sdk.android.ams.common.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {

    /** The first 8 bytes of the text's MD5 as a decimal number, e.g. as a file name. */
    public static String toLong(String text) {
        byte[] digest = md5(text == null ? "" : text);
        long value = 0;
        for (int i = 0; i < 8; i++) {
            value = (value << 8) | (digest[i] & 0xff);
        }
        return String.valueOf(value);
    }

    private static byte[] md5(String text) {
        try {
            return MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
