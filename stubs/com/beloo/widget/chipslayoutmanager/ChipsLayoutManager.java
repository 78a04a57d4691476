// Stand-in for ChipsLayoutManager (no registry serves it): a RecyclerView layout manager that
// places items left to right and starts a new row when an item does not fit (or a row holds its
// maximum), aligning items in a row by their gravity; it scrolls vertically. Rows are left-aligned
// (the default row strategy, the only one the app uses).
package com.beloo.widget.chipslayoutmanager;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;

import com.beloo.widget.chipslayoutmanager.gravity.IChildGravityResolver;

public class ChipsLayoutManager extends RecyclerView.LayoutManager {

    public static final int HORIZONTAL = 1;
    public static final int STRATEGY_DEFAULT = 1;

    private int childGravity = Gravity.CENTER_VERTICAL;
    private boolean scrollingEnabled = true;
    private int maxViewsInRow = Integer.MAX_VALUE;
    private IChildGravityResolver gravityResolver;
    private final SparseArray<Rect> frames = new SparseArray<>();
    private int contentHeight;
    private int scrollOffset;

    private ChipsLayoutManager() {
    }

    public static Builder newBuilder(Context context) {
        return new ChipsLayoutManager().new Builder();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return true;
    }

    @Override
    public boolean canScrollVertically() {
        return scrollingEnabled;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        frames.clear();
        int count = state.getItemCount();
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int x = left;
        int y = getPaddingTop();
        int rowStart = 0;
        int rowHeight = 0;
        // The library measures only the rows it is about to show. Here, every item in the adapter
        // is bound and measured on each layout pass so that all frames are known, and a long list
        // costs a full pass every time.
        for (int i = 0; i < count; i++) {
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int w = getDecoratedMeasuredWidth(view);
            int h = getDecoratedMeasuredHeight(view);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
            int cw = w + lp.leftMargin + lp.rightMargin;
            int ch = h + lp.topMargin + lp.bottomMargin;
            if (i > rowStart && (x + cw > right || i - rowStart >= maxViewsInRow)) {
                alignRow(rowStart, i, y, rowHeight);
                x = left;
                y += rowHeight;
                rowStart = i;
                rowHeight = 0;
            }
            frames.put(i, new Rect(x + lp.leftMargin, y + lp.topMargin, x + lp.leftMargin + w, y + lp.topMargin + h));
            x += cw;
            rowHeight = Math.max(rowHeight, ch);
            detachAndScrapView(view, recycler);
        }
        alignRow(rowStart, count, y, rowHeight);
        contentHeight = y + rowHeight + getPaddingBottom();
        scrollOffset = Math.max(0, Math.min(scrollOffset, Math.max(0, contentHeight - getHeight())));
        fill(recycler, state);
    }

    /** Moves the items of a row down inside it by their vertical gravity. */
    private void alignRow(int from, int to, int rowTop, int rowHeight) {
        for (int i = from; i < to; i++) {
            Rect r = frames.get(i);
            int gravity = gravityResolver != null ? gravityResolver.getItemGravity(i) : childGravity;
            int vertical = gravity & Gravity.VERTICAL_GRAVITY_MASK;
            if (vertical == 0) vertical = childGravity & Gravity.VERTICAL_GRAVITY_MASK;
            int free = Math.max(0, rowHeight - (r.bottom - rowTop));
            int dy = vertical == Gravity.BOTTOM ? free : vertical == Gravity.CENTER_VERTICAL ? free / 2 : 0;
            r.offset(0, dy);
        }
    }

    /** Lays out the items that are on screen at the current scroll position. */
    private void fill(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int top = scrollOffset;
        int bottom = scrollOffset + getHeight();
        for (int i = 0; i < state.getItemCount(); i++) {
            Rect r = frames.get(i);
            if (r == null || r.bottom < top || r.top > bottom) continue;
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            layoutDecorated(view, r.left, r.top - scrollOffset, r.right, r.bottom - scrollOffset);
        }
    }

    /**
     * Only drags and flings move the list here. scrollToPosition is not overridden, so
     * RecyclerView.scrollToPosition falls to the base LayoutManager and does nothing, whereas the
     * library jumps to the item.
     */
    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int max = Math.max(0, contentHeight - getHeight());
        int target = Math.max(0, Math.min(max, scrollOffset + dy));
        int consumed = target - scrollOffset;
        scrollOffset = target;
        fill(recycler, state);
        return consumed;
    }

    public class Builder {

        public Builder setChildGravity(int gravity) {
            childGravity = gravity;
            return this;
        }

        public Builder setScrollingEnabled(boolean enabled) {
            scrollingEnabled = enabled;
            return this;
        }

        public Builder setMaxViewsInRow(int max) {
            maxViewsInRow = max > 0 ? max : Integer.MAX_VALUE;
            return this;
        }

        public Builder setGravityResolver(IChildGravityResolver resolver) {
            gravityResolver = resolver;
            return this;
        }

        /** Rows of items ({@link #HORIZONTAL}), the only layout this stand-in makes. */
        public Builder setOrientation(int orientation) {
            return this;
        }

        /** How a full row spreads its items; rows stay left-aligned ({@link #STRATEGY_DEFAULT}). */
        public Builder setRowStrategy(int strategy) {
            return this;
        }

        public Builder withLastRow(boolean withLastRow) {
            return this;
        }

        public ChipsLayoutManager build() {
            return ChipsLayoutManager.this;
        }
    }
}
