package me.tallaro.android.base.utils;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

/** Layout managers for lists that need no context to be made. */
public class LayoutManagerUtils {

    /** A vertical grid of the given number of columns. */
    public static RecyclerView.LayoutManager create(int spanCount) {
        return new StaggeredGridLayoutManager(spanCount, StaggeredGridLayoutManager.VERTICAL);
    }
}
