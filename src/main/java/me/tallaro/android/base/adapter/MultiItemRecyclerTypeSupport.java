package me.tallaro.android.base.adapter;

import android.view.View;

/**
 * Lets a QuickRecyclerAdapter show rows of several kinds: the kind of each position, a new view
 * for a kind, and the binding of a row of that kind.
 */
public interface MultiItemRecyclerTypeSupport<T> {

    int getMultiItemViewType(int position);

    View getLayoutView(int viewType);

    void onBindViewMultiSupport(View view, int viewType, int position, T data);
}
