package me.tallaro.android.base.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter whose rows come from one layout (or, with a MultiItemRecyclerTypeSupport,
 * from several kinds of view), with an optional header, footer and a view shown while the list is
 * empty. Positions given to onBindView are positions in the data list.
 */
public abstract class QuickRecyclerAdapter<T> extends RecyclerView.Adapter<QuickRecyclerAdapter.ViewHolder> {

    private static final int TYPE_HEADER = -1000;
    private static final int TYPE_FOOTER = -1001;
    private static final int TYPE_EMPTY = -1002;

    private final int mLayoutRes;
    protected final List<T> mDatas = new ArrayList<>();
    private View mHeaderView;
    private View mFooterView;
    private View mEmptyView;
    private MultiItemRecyclerTypeSupport<T> mMultiItemTypeSupport;

    public QuickRecyclerAdapter(int layoutRes) {
        mLayoutRes = layoutRes;
    }

    public QuickRecyclerAdapter(int layoutRes, List<T> data) {
        mLayoutRes = layoutRes;
        if (data != null) {
            mDatas.addAll(data);
        }
    }

    /** Fills one row; position is the row's index in the data list. */
    protected abstract void onBindView(View view, int position, T item);

    public void setMultiItemTypeSupport(MultiItemRecyclerTypeSupport<T> support) {
        mMultiItemTypeSupport = support;
        notifyDataSetChanged();
    }

    private int headerCount() {
        return mHeaderView == null ? 0 : 1;
    }

    private boolean showEmpty() {
        return mEmptyView != null && mDatas.isEmpty();
    }

    @Override
    public int getItemCount() {
        int body = showEmpty() ? 1 : mDatas.size();
        return headerCount() + body + (mFooterView == null ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        if (mHeaderView != null && position == 0) {
            return TYPE_HEADER;
        }
        int index = position - headerCount();
        if (showEmpty()) {
            return index == 0 ? TYPE_EMPTY : TYPE_FOOTER;
        }
        if (index >= mDatas.size()) {
            return TYPE_FOOTER;
        }
        return mMultiItemTypeSupport != null ? mMultiItemTypeSupport.getMultiItemViewType(index) : 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case TYPE_HEADER:
                view = detach(mHeaderView);
                break;
            case TYPE_FOOTER:
                view = detach(mFooterView);
                break;
            case TYPE_EMPTY:
                view = detach(mEmptyView);
                break;
            default:
                view = mMultiItemTypeSupport != null ? mMultiItemTypeSupport.getLayoutView(viewType) : null;
                if (view == null) {
                    view = LayoutInflater.from(parent.getContext()).inflate(mLayoutRes, parent, false);
                }
                break;
        }
        return new ViewHolder(view);
    }

    private static View detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        int viewType = holder.getItemViewType();
        if (viewType == TYPE_HEADER || viewType == TYPE_FOOTER || viewType == TYPE_EMPTY) {
            return;
        }
        int index = position - headerCount();
        T item = mDatas.get(index);
        if (mMultiItemTypeSupport != null) {
            mMultiItemTypeSupport.onBindViewMultiSupport(holder.itemView, viewType, index, item);
        } else {
            onBindView(holder.itemView, index, item);
        }
    }

    public List<T> getData() {
        return mDatas;
    }

    public void setDataList(List<T> data) {
        // A caller may hand back the list getData() gave it: clearing that would empty both.
        if (data != mDatas) {
            mDatas.clear();
            if (data != null) {
                mDatas.addAll(data);
            }
        }
        notifyDataSetChanged();
    }

    public void addAll(List<T> data) {
        if (data != null) {
            mDatas.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void add(T item) {
        mDatas.add(item);
        notifyDataSetChanged();
    }

    public void add(int index, T item) {
        mDatas.add(index, item);
        notifyDataSetChanged();
    }

    public void set(int index, T item) {
        mDatas.set(index, item);
        notifyDataSetChanged();
    }

    public void remove(int index) {
        mDatas.remove(index);
        notifyDataSetChanged();
    }

    public void remove(T item) {
        mDatas.remove(item);
        notifyDataSetChanged();
    }

    public void clear() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        notifyDataSetChanged();
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    public void setFooterView(View footerView) {
        mFooterView = footerView;
        notifyDataSetChanged();
    }

    public void setEmptyView(View emptyView) {
        mEmptyView = emptyView;
        notifyDataSetChanged();
    }

    public View getEmptyView() {
        return mEmptyView;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
