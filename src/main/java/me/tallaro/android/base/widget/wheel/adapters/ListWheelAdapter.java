/*
 * Serves wheel items from a list, with null replaced by an empty list. An item's text is the item
 * itself if it is a CharSequence, or else String.valueOf of it; out-of-range indexes give null.
 */
package me.tallaro.android.base.widget.wheel.adapters;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel items from a list, which setData may replace.
 */
public class ListWheelAdapter<T> extends AbstractWheelTextAdapter {

    private List<T> items;

    public ListWheelAdapter(Context context, List<T> items) {
        super(context);
        // The list is kept by reference, not copied, so later changes to it change what the
        // adapter reports.
        this.items = items == null ? new ArrayList<T>() : items;
    }

    public void setData(List<T> items) {
        this.items = items == null ? new ArrayList<T>() : items;
    }

    @Override
    public CharSequence getItemText(int index) {
        if (index >= 0 && index < items.size()) {
            T item = items.get(index);
            return item instanceof CharSequence ? (CharSequence) item : String.valueOf(item);
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }
}
