/*
 * Lays out child views left to right in rows, starting a new row when the next child would pass
 * the available width. setUrls rebuilds the children as fixed-size round images loaded from the
 * urls. onMeasure and onLayout apply the same wrap rule, with one gap added after each child and
 * below each row, so the measured size matches where the children end up.
 */
package me.tallaro.android.secretaries.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.base.utils.image.ImageLoader;
import me.tallaro.android.base.widget.CircleImageView;
import me.tallaro.android.secretaries.R;

/**
 * Row of round head pictures, one per url, wrapping to a new line when the width is used up.
 */
public class FlowLayout extends ViewGroup {

    private final List<String> mUrls = new ArrayList<>();

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Forgets the urls; the views stay until removeAllViews or the next setUrls.
     */
    public void clear() {
        mUrls.clear();
    }

    public void setUrls(List<String> urls) {
        mUrls.clear();
        mUrls.addAll(urls);
        removeAllViews();
        int size = getResources().getDimensionPixelSize(R.dimen.flow_head_size);
        for (String url : mUrls) {
            CircleImageView head = new CircleImageView(getContext());
            head.setLayoutParams(new MarginLayoutParams(size, size));
            ImageLoader.load(head, url, R.mipmap.ic_nick_logo);
            addView(head);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        // With an UNSPECIFIED width the spec size is no limit, so all children are measured into a
        // single row.
        boolean bounded = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
        int gap = getResources().getDimensionPixelSize(R.dimen.flow_head_gap);
        int lineWidth = 0, lineHeight = 0, width = 0, height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // w includes the trailing gap, but the wrap test below uses the bare width, so a child
            // may end flush with the edge. Example with maxWidth 100, children 40 wide and gap 10:
            // lineWidth goes to 50, then 100; the third child tests 100+40>100 and wraps, giving
            // width 100 and two rows.
            int w = child.getMeasuredWidth() + gap;
            // Requiring lineWidth > 0 puts a child wider than maxWidth on a row of its own instead
            // of leaving an empty row before it.
            if (bounded && lineWidth + child.getMeasuredWidth() > maxWidth && lineWidth > 0) {
                width = Math.max(width, lineWidth);
                height += lineHeight;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += w;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight() + gap);
        }
        width = Math.max(width, lineWidth);
        height += lineHeight;
        // resolveSize caps each size at an AT_MOST limit and takes an EXACTLY size as given.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxWidth = r - l;
        int gap = getResources().getDimensionPixelSize(R.dimen.flow_head_gap);
        int x = 0, y = 0, lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // Same wrap test as onMeasure, using the laid-out width r - l, with x already
            // including the gaps.
            if (x + w > maxWidth && x > 0) {
                x = 0;
                y += lineHeight;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + gap;
            lineHeight = Math.max(lineHeight, h + gap);
        }
    }
}
