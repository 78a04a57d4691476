/*
 * Replaces the given adapter with a FooterAdapter that reads it through an observer and lays out
 * positions in blocks. Positions below the adapter's count go to it unchanged; the rest up to
 * cellCount are empty filler cells; after that each footer takes one row of columns positions. For
 * example 7 items in 3 columns give cellCount 9 and, with 2 footers, 15 positions: 7 and 8 empty,
 * 9 the first footer, 10 and 11 empty, 12 the second footer. A footer's first cell is a
 * FullWidthLayout measured across the grid, and filler cells copy the height of the row's first
 * cell.
 */
package me.tallaro.pulltorefresh.widgets;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid view that can show footer views below its cells, each across the whole width. The
 * adapter is wrapped: the last row of cells is filled up with empty cells, then every footer
 * takes a row of its own (its first cell spans the row, the others stay empty).
 */
public class GridViewWithHeaderAndFooter extends GridView {

    /**
     * List order is row order: footer i fills the row at cellCount + i * columns.
     */
    private final List<View> footers = new ArrayList<>();
    private ListAdapter original;
    private FooterAdapter wrapper;

    public GridViewWithHeaderAndFooter(Context context) {
        super(context);
    }

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addFooterView(View view) {
        footers.add(view);
        // Before an adapter is set there is no wrapper; footers added then still show, since
        // getCount reads this list.
        if (wrapper != null) wrapper.notifyDataSetChanged();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Unregisters from the old adapter so it stops forwarding changes into the new wrapper.
        if (wrapper != null) original.unregisterDataSetObserver(wrapper.observer);
        original = adapter;
        // A null adapter clears the grid; otherwise a new wrapper registers on it in its
        // constructor.
        wrapper = adapter == null ? null : new FooterAdapter();
        super.setAdapter(wrapper);
    }

    private int columns() {
        // A column count of 0 or below, as before the first layout, is taken as 1.
        return Math.max(1, getNumColumns() > 0 ? getNumColumns() : 1);
    }

    /** A cell as wide as the whole grid, so a footer spans the row it starts. */
    private class FullWidthLayout extends FrameLayout {
        FullWidthLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The width is the grid's measured width less its padding, ignoring the cell width the
            // grid offers.
            int width = GridViewWithHeaderAndFooter.this.getMeasuredWidth()
                    - GridViewWithHeaderAndFooter.this.getPaddingLeft()
                    - GridViewWithHeaderAndFooter.this.getPaddingRight();
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
        }
    }

    private class FooterAdapter extends BaseAdapter {
        /**
         * Passes changes of the wrapped adapter on to the grid, so the counts are read again.
         */
        private final DataSetObserver observer = new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        };

        FooterAdapter() {
            original.registerDataSetObserver(observer);
        }

        private int cellCount() {
            int n = original.getCount();
            int c = columns();
            // Rounds the item count up to whole rows, e.g. 7 items in 3 columns give 9 and 0 items
            // give 0.
            return (n + c - 1) / c * c;
        }

        @Override
        public int getCount() {
            // One full row per footer, e.g. 2 footers in 3 columns add 6 positions.
            return cellCount() + footers.size() * columns();
        }

        @Override
        public Object getItem(int position) {
            // Filler and footer positions have no item and return null, and -1 as id below.
            return position < original.getCount() ? original.getItem(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position < original.getCount() ? original.getItemId(position) : -1;
        }

        @Override
        public boolean isEnabled(int position) {
            // Filler and footer cells cannot be clicked or selected.
            return position < original.getCount() && original.isEnabled(position);
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public int getViewTypeCount() {
            // Types below the original count are the original's; the original count itself is the
            // filler type.
            return original.getViewTypeCount() + 2;
        }

        @Override
        public int getItemViewType(int position) {
            if (position < original.getCount()) return original.getItemViewType(position);
            int extra = position - cellCount();
            // A footer's cell is never handed back as convertView, since each footer is rewrapped
            // in getView.
            if (extra >= 0 && extra % columns() == 0) return IGNORE_ITEM_VIEW_TYPE;
            return original.getViewTypeCount();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (position < original.getCount()) return original.getView(position, convertView, parent);
            int extra = position - cellCount();
            if (extra >= 0 && extra % columns() == 0) {
                View footer = footers.get(extra / columns());
                FullWidthLayout cell = new FullWidthLayout(parent.getContext());
                // A view has at most one parent, so the footer is taken out of its previous
                // wrapper before the new cell gets it.
                if (footer.getParent() instanceof ViewGroup) ((ViewGroup) footer.getParent()).removeView(footer);
                cell.addView(footer);
                return cell;
            }
            // An empty cell, as tall as the cell or footer beside it in the same row.
            View empty = convertView != null ? convertView : new View(parent.getContext());
            // The first position of the row, e.g. position 11 in 3 columns gives 9.
            int rowStart = position - position % columns();
            // Height 0 when the row's first cell is not on screen.
            View first = parent.getChildCount() > 0 ? findCell(parent, rowStart) : null;
            empty.setMinimumHeight(first != null ? first.getHeight() : 0);
            empty.setVisibility(INVISIBLE);
            return empty;
        }

        private View findCell(ViewGroup parent, int position) {
            // Turns an adapter position into a child index by subtracting the first visible
            // position.
            int index = position - getFirstVisiblePosition();
            return index >= 0 && index < parent.getChildCount() ? parent.getChildAt(index) : null;
        }
    }
}
