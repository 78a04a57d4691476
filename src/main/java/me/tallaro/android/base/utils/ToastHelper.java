/*
 * Offers two names for the same short toast; both pass the message straight to ToastUtils.show.
 */
package me.tallaro.android.base.utils;

import android.content.Context;

import me.tallaro.android.base.widget.ToastUtils;

/**
 * Short toasts (see ToastUtils).
 */
public class ToastHelper {

    public static void show(Context context, String message) {
        ToastUtils.show(context, message);
    }

    public static void showToast(Context context, String message) {
        ToastUtils.show(context, message);
    }
}
