package me.tallaro.android.base.adapter;

import android.view.View;

/**
 * Holder of one row of a QuickAdapter: the row's view and the position it shows now.
 */
public class ListItemHolder {

    protected final View mConvertView;
    protected int mPosition;

    public ListItemHolder(View convertView) {
        mConvertView = convertView;
        convertView.setTag(this);
    }

    public View getView() {
        return mConvertView;
    }

    public View getConvertView() {
        return mConvertView;
    }

    public View getItemView() {
        return mConvertView;
    }

    public int getPosition() {
        return mPosition;
    }

    void setPosition(int position) {
        mPosition = position;
    }
}
