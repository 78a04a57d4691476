/*
 * Encodes bytes with Android's Base64 on one line, without line breaks (NO_WRAP).
 */
package me.tallaro.android.base.network.service;

import android.util.Base64;

/**
 * BASE64 编码
 */
public class BASE64 {
    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
