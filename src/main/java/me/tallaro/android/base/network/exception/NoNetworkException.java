/*
 * An IOException subtype, so handlers catching IOException also catch it.
 */
package me.tallaro.android.base.network.exception;

/**
 * 无网络
 */
public class NoNetworkException extends java.io.IOException {
    public NoNetworkException(String message) {
        super(message);
    }
}
