package me.tallaro.android.base.widget.wheel.adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Items of a WheelView shown as texts: each item is the item layout (setItemResource) with the
 * item's text in its text view (setItemTextResource), or a plain centred text view.
 */
public abstract class AbstractWheelTextAdapter {

    protected final Context context;
    private int itemResourceId;
    private int itemTextResourceId;

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
    }

    public abstract int getItemsCount();

    protected abstract CharSequence getItemText(int index);

    public void setItemResource(int itemResourceId) {
        this.itemResourceId = itemResourceId;
    }

    public void setItemTextResource(int itemTextResourceId) {
        this.itemTextResourceId = itemTextResourceId;
    }

    /** The view of one item, reusing convertView when given. */
    public View getItem(int index, View convertView, ViewGroup parent) {
        if (convertView == null) {
            if (itemResourceId != 0) {
                convertView = LayoutInflater.from(context).inflate(itemResourceId, parent, false);
            } else {
                TextView text = new TextView(context);
                text.setGravity(Gravity.CENTER);
                text.setTextSize(18);
                convertView = text;
            }
        }
        TextView textView = itemTextResourceId != 0 ? (TextView) convertView.findViewById(itemTextResourceId)
                : (convertView instanceof TextView ? (TextView) convertView : null);
        if (textView != null) {
            CharSequence text = getItemText(index);
            textView.setText(text == null ? "" : text);
        }
        return convertView;
    }
}
