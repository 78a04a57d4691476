package me.tallaro.android.base.widget.autolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import me.tallaro.android.base.widget.autolayout.utils.AutoLayoutUtils;

/**
 * LinearLayout whose children's sizes, margins, padding and text sizes written in px in a layout file
 * are design units, scaled to the screen (see AutoLayoutUtils).
 */
public class AutoLinearLayout extends LinearLayout {

    public AutoLinearLayout(Context context) {
        super(context);
    }

    public AutoLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return AutoLayoutUtils.scaleParams(getContext(), attrs, super.generateLayoutParams(attrs));
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        AutoLayoutUtils.applyPending(child);
    }

    /** The child view with the given id, as findViewById finds it. */
    public View getView(int id) {
        return findViewById(id);
    }
}
