package me.tallaro.android.base.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import me.tallaro.android.base.widget.autolayout.utils.AutoLayoutUtils;

/**
 * The head of a RefreshBase list: a text that says what letting go will do, and a spinner while
 * the list refreshes.
 */
public class ILoadingHead extends LinearLayout {

    private final ProgressBar progressBar;
    private final TextView textView;

    public ILoadingHead(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int pad = AutoLayoutUtils.scale(24);
        setPadding(0, pad, 0, pad);
        progressBar = new ProgressBar(context);
        int size = AutoLayoutUtils.scale(40);
        addView(progressBar, new LayoutParams(size, size));
        textView = new TextView(context);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.leftMargin = pad / 2;
        addView(textView, lp);
        resetLoading();
    }

    /** Being pulled, not yet far enough. */
    public void pullToRefresh() {
        progressBar.setVisibility(GONE);
        textView.setText("下拉刷新");
    }

    /** Pulled far enough: letting go refreshes. */
    public void releaseToRefresh() {
        progressBar.setVisibility(GONE);
        textView.setText("松开刷新");
    }

    public void refreshing() {
        progressBar.setVisibility(VISIBLE);
        textView.setText("正在刷新…");
    }

    public void resetLoading() {
        pullToRefresh();
    }

    /** The list's scroll position while the head shows. */
    public void onScroll(int scrollY) {
    }
}
