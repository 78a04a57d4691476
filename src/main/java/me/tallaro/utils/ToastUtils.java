/*
 * Shows a short toast from any thread and keeps at most one on screen: show() moves the work to
 * the main thread when needed, and showNow() cancels the previous toast before making the next.
 */
package me.tallaro.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Shows short toasts from any thread; a new text replaces the toast still on screen.
 */
public final class ToastUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static Toast sToast;

    private ToastUtils() {
    }

    public static void show(final Context context, final CharSequence text) {
        // A null context or empty text shows nothing.
        if (context == null || TextUtils.isEmpty(text)) return;
        // The application context is used so the toast kept in the static field does not refer to
        // the caller's context.
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // On the main thread the toast is shown at once; from any other thread it is posted to the
        // main looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showNow(appContext, text);
        } else {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    showNow(appContext, text);
                }
            });
        }
    }

    public static void showToast(Context context, CharSequence text) {
        show(context, text);
    }

    private static void showNow(Context context, CharSequence text) {
        if (sToast != null) sToast.cancel();
        sToast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        sToast.show();
    }
}
