/*
 * A checked exception carrying only a message; it is not an IOException.
 */
package me.tallaro.android.base.network.exception;

/**
 * 账号在其他设备登录
 */
public class SessionConfictException extends Exception {
    public SessionConfictException(String message) {
        super(message);
    }
}
