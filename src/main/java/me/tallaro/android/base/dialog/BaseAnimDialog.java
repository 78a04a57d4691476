/*
 * Builds a bottom sheet: onCreate asks the subclass for its content view and sets it, then makes
 * the window a transparent, full-width band at the bottom of the screen with the input-method
 * slide animation, and only then hands the view to initView.
 */
package me.tallaro.android.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * A dialog that slides up from the bottom of the screen across its full width. The subclass
 * gives the content (getContentView) and sets it up (initView).
 */
public abstract class BaseAnimDialog extends Dialog {

    public BaseAnimDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, since Android refuses window features requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View contentView = getContentView(LayoutInflater.from(getContext()));
        setContentView(contentView);
        Window window = getWindow();
        if (window != null) {
            // A transparent window background lets the content's own background show instead of
            // the default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setWindowAnimations(android.R.style.Animation_InputMethod);
        }
        // Called last, so the subclass gets its view already set in the sized window.
        initView(contentView);
    }

    protected abstract View getContentView(LayoutInflater inflater);

    protected abstract void initView(View contentView);

    @SuppressWarnings("unchecked")
    protected <T extends View> T getView(View parent, int id) {
        // The cast is unchecked: a wrong T fails only where the caller uses the result, with a
        // ClassCastException.
        return (T) parent.findViewById(id);
    }
}
