package me.tallaro.android.base.widget.autolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.support.constraint.ConstraintLayout;

import me.tallaro.android.base.widget.autolayout.utils.AutoLayoutUtils;

/**
 * ConstraintLayout whose children's sizes, margins, padding and text sizes written in px in a layout file
 * are design units, scaled to the screen (see AutoLayoutUtils).
 */
public class AutoConstraintLayout extends ConstraintLayout {

    public AutoConstraintLayout(Context context) {
        super(context);
    }

    public AutoConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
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
}
