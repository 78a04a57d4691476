/*
 * ViewPager whose swiping can be turned off through scrollable.
 */
package me.tallaro.android.secretaries.common;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MyViewPager extends ViewPager {


    public boolean scrollable = true ;

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With scrolling off, every touch is consumed here and never reaches the pager's paging
        // logic.
        if (!scrollable) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (scrollable) {
            // IllegalArgumentException and ArrayIndexOutOfBoundsException from the pager's
            // intercept are printed and treated as no intercept, so the child keeps the gesture.
            try {
                return super.onInterceptTouchEvent(event);
            }catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
        // A pager with scrolling off never intercepts, so child views still get all touches.
        return false;
    }


    public void setScrollable(boolean scrollable) { this.scrollable = scrollable; }
}
