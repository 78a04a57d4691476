package me.tallaro.android.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter whose rows all come from one layout. The subclass fills a row in convert, through
 * either holder type.
 */
public abstract class QuickAdapter<T> extends BaseAdapter {

    protected final Context mContext;
    protected final int mLayoutRes;
    protected final List<T> mData = new ArrayList<>();

    public QuickAdapter(Context context, int layoutRes) {
        mContext = context;
        mLayoutRes = layoutRes;
    }

    public QuickAdapter(Context context, int layoutRes, List<T> data) {
        this(context, layoutRes);
        if (data != null) {
            mData.addAll(data);
        }
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder;
        if (convertView == null || !(convertView.getTag() instanceof ItemHolder)) {
            convertView = LayoutInflater.from(mContext).inflate(mLayoutRes, parent, false);
            holder = new ItemHolder(convertView);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }
        holder.setPosition(position);
        T item = getItem(position);
        convert((ListItemHolder) holder, item);
        convert(holder, item);
        return convertView;
    }

    /** Fills one row. */
    protected void convert(ListItemHolder holder, T item) {
    }

    /** Fills one row, for subclasses written against ItemHolder. */
    protected void convert(ItemHolder holder, T item) {
    }

    public List<T> getList() {
        return mData;
    }

    public List<T> getDatas() {
        return mData;
    }

    public void add(T item) {
        mData.add(item);
        notifyDataSetChanged();
    }

    public void addAll(List<T> data) {
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void remove(int position) {
        mData.remove(position);
        notifyDataSetChanged();
    }

    public void clear() {
        mData.clear();
        notifyDataSetChanged();
    }
}
