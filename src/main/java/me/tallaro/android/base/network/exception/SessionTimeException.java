/*
 * A checked exception holding only its message, caught apart from IOException errors.
 */
package me.tallaro.android.base.network.exception;

/**
 * 登录已失效
 */
public class SessionTimeException extends Exception {
    public SessionTimeException(String message) {
        super(message);
    }
}
