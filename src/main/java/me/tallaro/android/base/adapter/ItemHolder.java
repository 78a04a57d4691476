package me.tallaro.android.base.adapter;

import android.view.View;

/**
 * The row holder that QuickAdapter creates; rows may be bound through it or through its
 * supertype ListItemHolder.
 */
public class ItemHolder extends ListItemHolder {

    public ItemHolder(View convertView) {
        super(convertView);
    }
}
