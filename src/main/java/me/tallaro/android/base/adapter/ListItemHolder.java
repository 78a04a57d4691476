package me.tallaro.android.base.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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

    public ListItemHolder setText(int viewId, String text) {
        ((TextView) mConvertView.findViewById(viewId)).setText(text);
        return this;
    }

    public ListItemHolder setImageResource(int viewId, int resId) {
        ((ImageView) mConvertView.findViewById(viewId)).setImageResource(resId);
        return this;
    }

    void setPosition(int position) {
        mPosition = position;
    }
}
