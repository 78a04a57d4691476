/*
 * encodeForRegister only calls encode, so any change to encode changes both digests at once and
 * keeps them equal.
 */
package me.tallaro.android.base.utils.security;

import me.tallaro.android.base.network.service.DESUtil;

/**
 * 密码不以明文发送：登录与注册都发送同一个 MD5 摘要，服务端比对注册时保存的摘要
 */
public class PasswordEncoder {

    public static String encode(String password) {
        return DESUtil.MD5.md5(password, "");
    }

    public static String encodeForRegister(String password) {
        return encode(password);
    }
}
