/*
 * Builds equal-width tabs from parallel lists of names and icon resources and keeps their selected
 * state in step with lastSelectIndex. A click on a tab goes through setCurrentTab, which checks
 * the index, calls the listener, marks only that tab as selected and then records the index. The
 * selected state drives the text colour list and any selector icons.
 */
package me.tallaro.widgets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * The bottom tab bar: one tab (icon over name) per entry, one of them selected. Selecting a tab
 * tells the listener first; {@link #getLastSelectIndex()} still gives the tab selected before.
 */
public class MyTabHost extends LinearLayout {

    public interface TabSelectedChange {
        void onTabSelectChange(int position);
    }

    private TabSelectedChange tabSelectedChange;
    /**
     * Stays -1 until a tab is selected; setup uses it to re-select the same tab after rebuilding.
     */
    private int lastSelectIndex = -1;

    public MyTabHost(Context context) {
        this(context, null);
    }

    public MyTabHost(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyTabHost(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
    }

    /** Builds one tab per name; icons are drawables with a selected state. */
    public void setup(List<String> names, List<Integer> iconResIds) {
        // Rebuilding drops the old tabs, so setup can be called again with new lists.
        removeAllViews();
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        // The colour is #27BC88 when selected and #999999 otherwise; the empty state array is the
        // fallback and must come last.
        ColorStateList textColors = new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_selected}, new int[0]},
                new int[]{Color.parseColor("#27BC88"), Color.parseColor("#999999")});
        for (int i = 0; i < names.size(); i++) {
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(VERTICAL);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, pad, 0, pad);
            ImageView icon = new ImageView(getContext());
            // A missing or shorter icon list leaves the later tabs without an icon.
            if (iconResIds != null && i < iconResIds.size()) icon.setImageResource(iconResIds.get(i));
            tab.addView(icon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            TextView name = new TextView(getContext());
            name.setText(names.get(i));
            name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            name.setTextColor(textColors);
            tab.addView(name, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            final int index = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentTab(index);
                }
            });
            // Width 0 with weight 1 gives every tab an equal share of the bar's width.
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        if (lastSelectIndex >= 0 && lastSelectIndex < getChildCount()) {
            // Restores the earlier selection without calling the listener; an index past the new
            // tab count selects nothing.
            getChildAt(lastSelectIndex).setSelected(true);
        }
    }

    public void setTabSelectedChange(TabSelectedChange tabSelectedChange) {
        this.tabSelectedChange = tabSelectedChange;
    }

    public void setCurrentTab(int index) {
        // An out-of-range index is ignored, and no callback is made.
        if (index < 0 || index >= getChildCount()) return;
        if (tabSelectedChange != null) tabSelectedChange.onTabSelectChange(index);
        for (int i = 0; i < getChildCount(); i++) {
            // Selecting the tab layout also selects its icon and name, because ViewGroup passes
            // the selected state on to its children.
            getChildAt(i).setSelected(i == index);
        }
        lastSelectIndex = index;
    }

    public int getLastSelectIndex() {
        return lastSelectIndex;
    }
}
