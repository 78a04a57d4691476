package me.tallaro.utils;

import android.content.Context;

/**
 * Shows a message to the user as a toast (see {@link ToastUtils}).
 */
public final class ToastHelper {

    private ToastHelper() {
    }

    public static void show(Context context, CharSequence text) {
        ToastUtils.show(context, text);
    }
}
