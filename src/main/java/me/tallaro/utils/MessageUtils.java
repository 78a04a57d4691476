package me.tallaro.utils;

import android.content.Context;

/**
 * Shows a message to the user as a toast (see {@link ToastUtils}).
 */
public final class MessageUtils {

    private MessageUtils() {
    }

    public static void show(Context context, CharSequence text) {
        ToastUtils.show(context, text);
    }

    public static void showMessage(Context context, CharSequence text) {
        ToastUtils.show(context, text);
    }
}
