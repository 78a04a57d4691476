package me.tallaro.android.base.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;

/**
 * More soft-keyboard helpers (see KeyboardUtils), and whether the keyboard is up.
 */
public class KeyboardUtils2 {

    public static void showKeyboard(View view, Context context) {
        KeyboardUtils.showKeyboard(context, view);
    }

    public static void hideKeyboard(View view, Context context) {
        KeyboardUtils.hideKeyboard(context, view);
    }

    public static void hideSoftInput(View view, Context context) {
        KeyboardUtils.hideKeyboard(context, view);
    }

    public static void hideSoftKeyboard(View view, Context context) {
        KeyboardUtils.hideKeyboard(context, view);
    }

    /** True when the keyboard covers more than a fifth of the activity's window. */
    public static boolean isSoftInputShown(Context context) {
        if (!(context instanceof Activity)) {
            return false;
        }
        View decor = ((Activity) context).getWindow().getDecorView();
        Rect visible = new Rect();
        decor.getWindowVisibleDisplayFrame(visible);
        int height = decor.getRootView().getHeight();
        return height - visible.bottom > height / 5;
    }
}
