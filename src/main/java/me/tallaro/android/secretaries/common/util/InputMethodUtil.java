package me.tallaro.android.secretaries.common.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows and hides the soft keyboard.
 */
public class InputMethodUtil {

    /** Hides the keyboard opened for the window the view is in. */
    public static void hideKeyboard(View view, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Hides the keyboard opened for the window the view is in. */
    public static void hideKeyboard(Context context, View view) {
        hideKeyboard(view, context);
    }

    /** Hides the keyboard opened for the window the view is in. */
    public static void hideSoftInput(View view, Context context) {
        hideKeyboard(view, context);
    }

    /** Opens the keyboard for the view, which should hold the focus. */
    public static void showKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
