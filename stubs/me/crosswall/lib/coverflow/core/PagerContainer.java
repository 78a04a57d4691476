// Stand-in for Android-Coverflow (me.crosswall.lib.coverflow; no registry serves it): holds a
// ViewPager narrower than itself so the neighbouring pages show beside the current one; touches
// on those sides reach the pager.
package me.crosswall.lib.coverflow.core;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class PagerContainer extends FrameLayout {

    private ViewPager pager;

    public PagerContainer(Context context) {
        super(context);
        init();
    }

    public PagerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PagerContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setClipChildren(false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof ViewPager) {
                pager = (ViewPager) child;
                pager.setClipChildren(false);
                pager.setOffscreenPageLimit(Math.max(pager.getOffscreenPageLimit(), 2));
            }
        }
    }

    /** With overlap, side pages are drawn under the current one (see CoverFlow). */
    public void setOverlapEnabled(boolean overlapEnabled) {
        if (pager != null) pager.setClipToPadding(!overlapEnabled);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (pager == null) return super.onTouchEvent(ev);
        // Shift the touch into the pager's own coordinates.
        ev.offsetLocation(-pager.getLeft(), -pager.getTop());
        return pager.dispatchTouchEvent(ev);
    }
}
