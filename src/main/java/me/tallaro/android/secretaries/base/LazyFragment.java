/*
 * Calls lazyLoad at most once per instance, at whichever of three lifecycle points first finds the
 * fragment not hidden and marked visible. This covers pager tabs through the visibility hint and
 * show/hide tabs through onHiddenChanged.
 */
package me.tallaro.android.secretaries.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

import me.tallaro.android.secretaries.common.BaseFragment;

/**
 * Tab fragment that loads its data the first time it is shown rather than when it is made.
 */
public abstract class LazyFragment extends BaseFragment {

    private boolean mLoaded;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadIfShown();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        loadIfShown();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A pager can set the hint before the view exists, so loading waits for onActivityCreated
        // in that case.
        if (getView() != null) {
            loadIfShown();
        }
    }

    private void loadIfShown() {
        if (!mLoaded && !isHidden() && getUserVisibleHint()) {
            mLoaded = true;
            lazyLoad();
        }
    }

    protected abstract void lazyLoad();
}
