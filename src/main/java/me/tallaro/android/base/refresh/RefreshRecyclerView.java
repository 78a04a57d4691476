/*
 * Binds the pull-to-refresh base to an EmptyRecyclerView by creating the list and its header and
 * telling the base whether a vertical drag belongs to the list. The base starts a pull only when
 * this check returns false. For a vertical linear or staggered layout that means either the list
 * is empty, or the finger moves down while item 0 is visible with its top at or below the list's
 * top edge.
 */
package me.tallaro.android.base.refresh;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;

import me.tallaro.android.base.R;
import me.tallaro.android.base.widget.EmptyRecyclerView;

public class RefreshRecyclerView extends RefreshBase<EmptyRecyclerView> {
    public RefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RefreshRecyclerView(Context context) {
        super(context);
    }

    @Override
    protected EmptyRecyclerView createRefreshView(Context context, AttributeSet attrs) {
        // The inner list receives the same XML attributes as this wrapper, and the fixed id lets
        // it be found as R.id.pullRefreshRecyclerView.
        EmptyRecyclerView t_refreshRc = new EmptyRecyclerView(context, attrs);
        t_refreshRc.setId(R.id.pullRefreshRecyclerView);
        return t_refreshRc;
    }

    @Override
    protected ILoadingHead createLoadingLayout(Context context, AttributeSet attrs) {
        return new ILoadingHead(context, attrs);
    }

    /**
     * Returns true when the list should scroll the drag itself; mY is the finger's travel,
     * positive when moving down, so any upward drag over a non-empty vertical list returns true.
     */
    @Override
    protected boolean canRefreshViewScroll(float mY) {
        boolean canScroll = true;
        EmptyRecyclerView t_refreshRc = getRefreshView();
        RecyclerView.LayoutManager t_lm = t_refreshRc.getLayoutManager();

        if (t_lm != null) {
            if (t_lm instanceof LinearLayoutManager) {
                LinearLayoutManager t_linearLm = (LinearLayoutManager) t_lm;
                /*vertical 表示纵向的 */
                if (t_linearLm.getOrientation() == LinearLayoutManager.VERTICAL) {
                    int t_count = t_lm.getItemCount();
                    if (t_count > 0) {
                        if (mY > 0) {
                            int t_firstPosition = t_linearLm.findFirstVisibleItemPosition();
                            if (t_firstPosition == 0) {
                                RecyclerView.ViewHolder t_v = t_refreshRc.findViewHolderForPosition(0);
                                // A missing holder or a top above the edge means the list can
                                // still scroll; a top of -20 returns true, while a top of 0
                                // returns false and allows the pull.
                                canScroll = t_v == null || t_v.itemView.getTop() < 0;
                            }
                        }
                    } else {
                        // An empty list hands every drag to the base, which then limits upward
                        // moves through its own offset clamp.
                        canScroll = false;
                    }
                } else {
                    canScroll = false;
                }
            } else if (t_lm instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager t_staggeredLm = (StaggeredGridLayoutManager) t_lm;
                if (t_staggeredLm.getOrientation() == StaggeredGridLayoutManager.VERTICAL) {
                    int t_count = t_staggeredLm.getItemCount();

                    if (t_count > 0) {
                        if (mY > 0) {

                            // Passing null lets the layout manager allocate an array with one
                            // entry per span.
                            int[] t_head = t_staggeredLm.findFirstVisibleItemPositions(null);
                            if (t_head != null) {
                                // In a staggered grid, the pull is allowed only when item 0 is a
                                // span's first visible item and sits at or below the top edge.
                                for (int i = 0; i < t_head.length; ++i) {
                                    /* 每列第一个可见的view */
                                    int pos = t_head[i];
                                    RecyclerView.ViewHolder t_v = t_refreshRc.findViewHolderForPosition(pos);

                                    if (pos == 0 && t_v != null && t_v.itemView.getTop() >= 0) {
                                        canScroll = false;
                                        break;
                                    }
                                }
                            }
                        }
                    } else {
                        canScroll = false;
                    }
                } else {
                    canScroll = false;
                }
            } else {
                // Other layout managers, horizontal orientations and a list without a layout
                // manager all return false, so every drag past the slop becomes a pull.
                canScroll = false;
            }
        } else {
            canScroll = false;
        }

        return canScroll;
    }
}
