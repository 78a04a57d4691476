/*
 * Backs a ListView-style list with its own copy of the data. getView inflates a row only when the
 * recycled view has no holder in its tag; otherwise it reuses that holder with the new position.
 * Either way it calls convert. Each mutator changes the list and then calls notifyDataSetChanged
 * once.
 */
package me.tallaro.android.secretaries.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter whose rows all come from one layout; the subclass fills a row in convert.
 */
public abstract class QuickAdapter<T> extends BaseAdapter {

    protected Context context;
    protected int layoutResId;
    protected List<T> data;

    public QuickAdapter(Context context, int layoutResId) {
        this(context, layoutResId, null);
    }

    public QuickAdapter(Context context, int layoutResId, List<T> data) {
        this.context = context;
        this.layoutResId = layoutResId;
        // The given list is copied, so the caller's later changes to it are not seen.
        this.data = data == null ? new ArrayList<T>() : new ArrayList<T>(data);
    }

    protected abstract void convert(AdapterViewHolder helper, T item);

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        // Out-of-range positions give null instead of throwing.
        return position < 0 || position >= data.size() ? null : data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AdapterViewHolder helper;
        // A recycled view from another adapter has no holder tag, so it is replaced rather than
        // reused.
        if (convertView == null || !(convertView.getTag() instanceof AdapterViewHolder)) {
            convertView = LayoutInflater.from(context).inflate(layoutResId, parent, false);
            helper = new AdapterViewHolder(convertView, position);
        } else {
            helper = (AdapterViewHolder) convertView.getTag();
            helper.setPosition(position);
        }
        convert(helper, getItem(position));
        return convertView;
    }

    /**
     * Both getters return the live list; direct edits need notifyDataSetChanged to show.
     */
    public List<T> getList() {
        return data;
    }

    public List<T> getData() {
        return data;
    }

    /** Sets the rows shown before any data arrives: none, unless a subclass adds some. */
    public void setInitList() {
        data.clear();
        notifyDataSetChanged();
    }

    public void setList(List<T> list) {
        replaceAll(list);
    }

    public void add(T item) {
        data.add(item);
        notifyDataSetChanged();
    }

    public void addAll(List<T> list) {
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * An item not in the list gives index -1, which the range check in set(int, T) ignores.
     */
    public void set(T oldItem, T newItem) {
        set(data.indexOf(oldItem), newItem);
    }

    public void set(int index, T item) {
        if (index >= 0 && index < data.size()) {
            data.set(index, item);
            notifyDataSetChanged();
        }
    }

    public void remove(T item) {
        data.remove(item);
        notifyDataSetChanged();
    }

    public void remove(int position) {
        // Needs a valid position; an out-of-range one throws IndexOutOfBoundsException from the
        // list.
        data.remove(position);
        notifyDataSetChanged();
    }

    /**
     * A null list just empties the adapter. addAll sends the only notification.
     */
    public void replaceAll(List<T> list) {
        data.clear();
        addAll(list);
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }
}
