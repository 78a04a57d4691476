/*
 * Feeds a RecyclerView from its own list, inflating every row from one layout into a plain
 * ViewHolder. Binding passes that holder and the item to convert. Most mutators notify the whole
 * data set, while remove sends notifyItemRemoved for one row.
 */
package me.tallaro.android.secretaries.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter whose rows all come from one layout; the subclass fills a row in convert.
 */
public abstract class QuickRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context context;
    protected int layoutResId;
    protected List<T> dataList = new ArrayList<>();
    protected OnRecyclerViewItemClickListener mOnItemClickListener;

    public QuickRecyclerAdapter(Context context, int layoutResId) {
        this.context = context;
        this.layoutResId = layoutResId;
    }

    /**
     * The argument order differs from the two-argument constructor, with the layout first. The
     * list is copied, and null means empty.
     */
    public QuickRecyclerAdapter(int layoutResId, Context context, List<T> list) {
        this(context, layoutResId);
        if (list != null) {
            dataList.addAll(list);
        }
    }

    protected abstract void convert(RecyclerView.ViewHolder holder, T item);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context, not the stored one, attached to no parent.
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        // A bare holder with no cached child views, so convert looks up views itself.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        convert(holder, dataList.get(position));
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public List<T> getList() {
        return dataList;
    }

    public List<T> getData() {
        return dataList;
    }

    /** Puts the list's starting items in place; the plain adapter starts empty. */
    public void setInitList() {
        dataList.clear();
        notifyDataSetChanged();
    }

    /**
     * Clears first; addAll then sends the only notification and treats a null list as empty.
     */
    public void setDataList(List<T> list) {
        dataList.clear();
        addAll(list);
    }

    public void add(T item) {
        dataList.add(item);
        notifyDataSetChanged();
    }

    public void addAll(List<T> list) {
        if (list != null) {
            dataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void remove(int position) {
        // Out-of-range positions are ignored. This includes -1 from remove(T), so removing an
        // absent item does nothing.
        if (position >= 0 && position < dataList.size()) {
            dataList.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void remove(T item) {
        remove(dataList.indexOf(item));
    }

    public void clear() {
        dataList.clear();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }
}
