/*
 * A RecyclerView subclass with no behaviour of its own; both constructors pass their arguments
 * straight to RecyclerView.
 */
package me.tallaro.android.base.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * The RecyclerView inside RefreshRecyclerView.
 */
public class EmptyRecyclerView extends RecyclerView {

    public EmptyRecyclerView(Context context) {
        super(context);
    }

    /**
     * The attribute-set constructor is the one used when the view is inflated from an XML layout.
     */
    public EmptyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
