/*
 * Base adapter for AdapterFlowLayout that holds a list of items and leaves building each item's
 * view to subclasses; setAdapter calls getCount, getItem and getView once per item.
 */
package me.tallaro.widgets.flowlayout;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes the child views of an {@link AdapterFlowLayout}, one per item.
 */
public abstract class FlowLayoutAdapter<T> {

    private final List<T> data;

    public FlowLayoutAdapter(List<T> data) {
        // A null list counts as empty.
        this.data = data == null ? new ArrayList<T>() : data;
    }

    public int getCount() {
        return data.size();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public abstract View getView(ViewGroup parent, int position, T item);
}
