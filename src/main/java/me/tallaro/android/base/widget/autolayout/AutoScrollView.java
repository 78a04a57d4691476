package me.tallaro.android.base.widget.autolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import me.tallaro.android.base.widget.autolayout.utils.AutoLayoutUtils;

/**
 * ScrollView whose children's sizes, margins, padding and text sizes written in px in a layout file
 * are design units, scaled to the screen (see AutoLayoutUtils).
 */
public class AutoScrollView extends ScrollView {

    public AutoScrollView(Context context) {
        super(context);
    }

    public AutoScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public FrameLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return AutoLayoutUtils.scaleParams(getContext(), attrs, super.generateLayoutParams(attrs));
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        AutoLayoutUtils.applyPending(child);
    }
}
