/*
 * Flow layout that places children in rows from left to right. It starts a new row when the next
 * child's width plus margins would pass the right padding edge. onMeasure and onLayout apply the
 * same wrapping rule, so the rows measured are the rows placed. Each row is as tall as its tallest
 * child, margins included. setAdapter rebuilds every child from the adapter, and the layout-params
 * overrides make each child carry the MarginLayoutParams that both passes cast to.
 */
package me.tallaro.widgets.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right, wrapping to a new line when a child does not fit; the
 * children come from a {@link FlowLayoutAdapter}. Child margins are kept.
 */
public class AdapterFlowLayout extends ViewGroup {

    public AdapterFlowLayout(Context context) {
        super(context);
    }

    public AdapterFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdapterFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void setAdapter(FlowLayoutAdapter<?> adapter) {
        removeAllViews();
        if (adapter == null) return;
        // A raw type lets the wildcard adapter's getView accept the item returned by getItem.
        FlowLayoutAdapter raw = adapter;
        for (int i = 0; i < adapter.getCount(); i++) {
            View child = raw.getView(this, i, raw.getItem(i));
            LayoutParams lp = child.getLayoutParams();
            // A child with no params, or with non-margin params, gets wrap-content margin defaults
            // instead.
            addView(child, lp instanceof MarginLayoutParams ? lp : generateDefaultLayoutParams());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With no width limit every child fits on one line; otherwise the limit is the inner width
        // between the paddings.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            // Measured against the full parent specs with no width used, so each child is sized as
            // if it were alone on a line.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cw = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int ch = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // The lineWidth > 0 test puts a child wider than the limit on a line of its own, with
            // no empty line before it. With a 300px limit and children 120, 120 and 100 wide, the
            // third wraps because 240 + 100 > 300.
            if (lineWidth > 0 && lineWidth + cw > maxWidth) {
                usedWidth = Math.max(usedWidth, lineWidth);
                height += lineHeight;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += cw;
            lineHeight = Math.max(lineHeight, ch);
        }
        // Closes the last line, which the loop never wraps.
        usedWidth = Math.max(usedWidth, lineWidth);
        height += lineHeight;
        // resolveSize keeps an EXACTLY size and caps the wanted size under AT_MOST.
        int w = resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int h = resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Right edge of the inner area, measured from this view's own left.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cw = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int ch = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Same wrap rule as onMeasure; x > paddingLeft stands for a line that already holds a
            // child.
            if (x > getPaddingLeft() && x + cw > maxRight) {
                x = getPaddingLeft();
                y += lineHeight;
                lineHeight = 0;
            }
            // The margins offset the child inside its slot, and the slot advances by the width
            // plus both horizontal margins.
            int left = x + lp.leftMargin;
            int top = y + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += cw;
            lineHeight = Math.max(lineHeight, ch);
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Rejecting other params makes ViewGroup convert them through
        // generateLayoutParams(LayoutParams) on addView, so the casts in measure and layout hold.
        return p instanceof MarginLayoutParams;
    }
}
