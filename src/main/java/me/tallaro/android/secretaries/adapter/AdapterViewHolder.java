/*
 * Ties a row view to its position and a per-id cache of child views. The constructor stores itself
 * as the view's tag, which is how QuickAdapter recognises a reusable row. The setters return the
 * holder so calls can be chained.
 */
package me.tallaro.android.secretaries.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holder of one list row built by QuickAdapter: the row's root view, its position, and the child
 * views looked up once by id.
 */
public class AdapterViewHolder {

    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mConvertView;
    private int mPosition;

    public AdapterViewHolder(View convertView, int position) {
        mConvertView = convertView;
        mPosition = position;
        convertView.setTag(this);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        // Each id is searched only once it is found. A null from findViewById is stored, but the
        // next call sees null and searches again.
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // Unchecked cast: asking for the wrong view type throws ClassCastException at the caller's
        // assignment.
        return (T) view;
    }

    /**
     * These three getters return the same root view, and getLayoutPosition is the same as
     * getPosition.
     */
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

    public int getLayoutPosition() {
        return mPosition;
    }

    /**
     * Package-private, so QuickAdapter can update the position when it reuses a row.
     */
    void setPosition(int position) {
        mPosition = position;
    }

    public AdapterViewHolder setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public AdapterViewHolder setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }
}
