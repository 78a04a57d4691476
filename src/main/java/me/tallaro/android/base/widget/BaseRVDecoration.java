/*
 * Item decoration that gives every RecyclerView item the same fixed top, right, bottom and left
 * offsets, fixed once in the constructor.
 */
package me.tallaro.android.base.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BaseRVDecoration extends RecyclerView.ItemDecoration {
    private int left;
    private int right;
    private int top;
    private int bottom;

    /**
     * Arguments run top, right, bottom, left, unlike Rect's left, top, right, bottom; e.g. (8, 0,
     * 8, 0) gives vertical gaps only.
     */
    public BaseRVDecoration(int top, int right, int bottom, int left) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // All four sides are overwritten, so offsets from the super call are replaced.
        if (outRect != null){
            outRect.top = top;
            outRect.bottom = bottom;
            outRect.left = left;
            outRect.right = right;
        }
    }
}
