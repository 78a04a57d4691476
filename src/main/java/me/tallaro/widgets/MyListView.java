/*
 * When scrollbars are off or the parent sets no height limit, the height spec is replaced with a
 * very large AT_MOST, so ListView sizes itself to the total height of its rows.
 */
package me.tallaro.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A list view that, with {@link #setHaveScrollbar(boolean) setHaveScrollbar(false)} or inside a
 * scroll view (which leaves its height open), measures all its rows.
 */
public class MyListView extends ListView {

    private boolean haveScrollbar = true;

    public MyListView(Context context) {
        super(context);
    }

    public MyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setHaveScrollbar(boolean haveScrollbar) {
        this.haveScrollbar = haveScrollbar;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (haveScrollbar && MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            // A MeasureSpec keeps its mode in the top two bits, so the size must fit in 30 bits,
            // and Integer.MAX_VALUE >> 2 is the largest size that does.
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
        }
    }
}
