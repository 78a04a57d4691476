package me.tallaro.android.base.fragment;

import android.support.v4.app.FragmentActivity;

/**
 * A list page for a pager: besides the list of CMPtrlRecyclerViewFragment it reports when the
 * page is first shown (onFirstUserVisible) and when it is shown or hidden later (onUserVisible).
 */
public abstract class LazyCMPtrlRecyclerViewFragment<T extends FragmentActivity> extends CMPtrlRecyclerViewFragment<T> {

    private boolean isFirstVisible = true;
    private boolean isFirstResume = true;

    @Override
    public void onResume() {
        super.onResume();
        if (isFirstResume) {
            isFirstResume = false;
            if (getUserVisibleHint()) {
                reportVisible(true);
            }
            return;
        }
        if (getUserVisibleHint()) {
            reportVisible(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getUserVisibleHint()) {
            onUserVisible(false);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isResumed()) {
            reportVisible(isVisibleToUser);
        }
    }

    private void reportVisible(boolean visible) {
        if (visible && isFirstVisible) {
            isFirstVisible = false;
            onFirstUserVisible(true);
        } else {
            onUserVisible(visible);
        }
    }

    /** The page is shown for the first time. */
    public void onFirstUserVisible(boolean isFirstUserVisible) {
    }

    /** The page is shown (true) or hidden (false), after the first time. */
    public void onUserVisible(boolean isVisibleToUser) {
    }
}
