/*
 * Every overload ends in show(Context, String, int). That method ignores a null context or empty
 * message, re-posts itself to the main looper when called from another thread, and then cancels
 * the previous toast before making and showing a new one. The static toast is the only shared
 * state and is touched only on the main thread.
 */
package me.tallaro.android.base.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Short toasts, shown on the main thread whatever thread asks. One toast is reused, so a new
 * message replaces the one on screen.
 */
public class ToastUtils {

    /**
     * The last toast shown, kept so the next call can cancel it.
     */
    private static Toast sToast;

    public static void show(Context context, String message) {
        show(context, message, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, int resId) {
        // A null context skips the resource lookup, and the null message then makes the main
        // overload return.
        show(context, context == null ? null : context.getString(resId), Toast.LENGTH_SHORT);
    }

    public static void show(Context context, int resId, int duration) {
        show(context, context == null ? null : context.getString(resId), duration);
    }

    public static void show(final Context context, final String message, final int duration) {
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        // Calls from background threads are re-posted here, so the toast is always created on the
        // main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    show(context, message, duration);
                }
            });
            return;
        }
        if (sToast != null) {
            sToast.cancel();
        }
        // The application context keeps the static field from holding on to an Activity.
        sToast = Toast.makeText(context.getApplicationContext(), message, duration);
        sToast.show();
    }

    /**
     * showToast, showText and showRes are aliases that use the short duration.
     */
    public static void showToast(Context context, String message) {
        show(context, message);
    }

    public static void showToast(Context context, int resId) {
        show(context, resId);
    }

    public static void showText(Context context, String message) {
        show(context, message);
    }

    public static void showRes(Context context, int resId) {
        show(context, resId);
    }
}
