/*
 * Computes the hex MD5 digest of a text joined with a key.
 */
package me.tallaro.android.base.network.service;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 请求加密用到的摘要工具
 */
public class DESUtil {

    public static class MD5 {
        /**
         * 文本与密钥相连后的 MD5，32 位小写十六进制
         */
        public static String md5(String text, String key) {
            try {
                MessageDigest digest = MessageDigest.getInstance("MD5");
                // A null text or key is appended as the four letters null, so the concatenation
                // does not throw.
                byte[] bytes = digest.digest((text + key).getBytes(Charset.forName("UTF-8")));
                StringBuilder sb = new StringBuilder();
                for (byte b : bytes) {
                    // Masking gives a value from 0 to 255, so a byte of -1 prints as ff.
                    sb.append(String.format("%02x", b & 0xff));
                }
                return sb.toString();
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
