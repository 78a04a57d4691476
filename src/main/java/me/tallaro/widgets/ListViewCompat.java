/*
 * A ListView subclass with no behaviour of its own; its three constructors pass straight to
 * ListView, so it is created from code or layout XML like any list view.
 */
package me.tallaro.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A list view whose rows may be {@link SlideView}s.
 */
public class ListViewCompat extends ListView {

    public ListViewCompat(Context context) {
        super(context);
    }

    public ListViewCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListViewCompat(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
