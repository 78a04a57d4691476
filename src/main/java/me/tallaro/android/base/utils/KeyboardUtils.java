/*
 * Wraps the system input method service: showing focuses the view and then asks for the keyboard,
 * and hiding goes through the view's window token. The many overloads only change the argument
 * order or the name.
 */
package me.tallaro.android.base.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows and hides the soft keyboard for a view, and whether the keyboard is up.
 */
public class KeyboardUtils {

    private static InputMethodManager imm(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static void showKeyboard(Context context, View view) {
        // Focus comes first so that the keyboard attaches to this view.
        view.requestFocus();
        imm(context).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void showKeyboard(View view, Context context) {
        showKeyboard(context, view);
    }

    public static void openKeyboard(Context context, View view) {
        showKeyboard(context, view);
    }

    public static void hideKeyboard(Context context, View view) {
        // The window token ties the request to the view's window, so the view must be attached for
        // this to hide anything.
        imm(context).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void hideKeyboard(View view, Context context) {
        hideKeyboard(context, view);
    }

    public static void hideSoftInput(View view, Context context) {
        hideKeyboard(context, view);
    }

    public static void closeKeyboard(Context context, View view) {
        hideKeyboard(context, view);
    }

    public static void closeKeyboard(View view, Context context) {
        hideKeyboard(context, view);
    }

    public static void hideSoftKeyboard(View view, Context context) {
        hideKeyboard(context, view);
    }

    /** True when the keyboard covers more than a fifth of the activity's window. */
    public static boolean isSoftInputShown(Context context) {
        // Only an activity has a window to measure, so any other context reports false.
        if (!(context instanceof Activity)) {
            return false;
        }
        View decor = ((Activity) context).getWindow().getDecorView();
        Rect visible = new Rect();
        decor.getWindowVisibleDisplayFrame(visible);
        int height = decor.getRootView().getHeight();
        // The gap between the root height and the bottom of the visible frame is the covered part:
        // with a 2000 px root and a visible bottom of 1200, the gap of 800 exceeds 400, so the
        // keyboard counts as shown.
        return height - visible.bottom > height / 5;
    }
}
