package me.tallaro.android.secretaries.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Short messages to the user, shown on the main thread whatever thread asks; an empty text shows
 * nothing.
 */
public class ToastUtils {

    public static void show(Context context, CharSequence text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, int resId) {
        show(context, context == null ? null : context.getString(resId), Toast.LENGTH_SHORT);
    }

    public static void show(Context context, int resId, int duration) {
        show(context, context == null ? null : context.getString(resId), duration);
    }

    public static void show(final Context context, final CharSequence text, final int duration) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    show(context, text, duration);
                }
            });
            return;
        }
        Toast.makeText(context.getApplicationContext(), text, duration).show();
    }

    public static void showToast(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showToast(Context context, int resId) {
        show(context, resId);
    }

    public static void showToast(Context context, int resId, int duration) {
        show(context, resId, duration);
    }

    public static void showToast(Context context, CharSequence text, int duration) {
        show(context, text, duration);
    }

    public static void showText(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showTextRes(Context context, int resId) {
        show(context, resId);
    }

    public static void showTextRes(Context context, int resId, int duration) {
        show(context, resId, duration);
    }

    public static void showRes(Context context, int resId) {
        show(context, resId);
    }

    public static void showResource(Context context, int resId) {
        show(context, resId);
    }

    public static void showMessage(Context context, CharSequence text) {
        show(context, text);
    }

    public static void showResource(Context context, int resId, int duration) {
        show(context, resId, duration);
    }
}
