/*
 * Adds lazy-loading callbacks for fragments whose visibility arrives through setUserVisibleHint.
 * initPrepare must be called twice, once when the view is initialised and once on the first
 * visible hint. Only the second call fires onFirstUserVisible(true), whichever order the two
 * arrive in. Later visibility changes from hints, resumes and pauses go to onUserVisible.
 */
package me.tallaro.android.secretaries.app.frag;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import me.tallaro.android.base.fragment.BaseFragment;

public abstract class BaseLazyFragment<T extends FragmentActivity> extends BaseFragment<T> {

    private static final String TAG = BaseLazyFragment.class.getSimpleName();

    private View contentView;
    private boolean isFirstResume = true;
    private boolean isFirstVisible = true;
    private boolean isFirstInvisible = true;
    private boolean isPrepared;

    @Override
    public void onResume() {
        super.onResume();
        // The first resume is skipped, so onUserVisible(true) from here reports only a return to
        // an already started, visible fragment.
        if (isFirstResume) {
            isFirstResume = false;
            return;
        }
        if (getUserVisibleHint()) {
            onUserVisible(true);
        }
    }

    public View getContentView() {
        return contentView;
    }

    @Override
    protected void init(View contentView, Bundle savedInstanceState) {
        this.contentView = contentView;
        initPrepare();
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
        if (isVisibleToUser) {
            if (isFirstVisible) {
                isFirstVisible = false;
                initPrepare();
            } else {
                onUserVisible(true);
            }
        } else {
            if (isFirstInvisible) {
                isFirstInvisible = false;
                onFirstUserVisible(false);
            } else {
                onUserVisible(false);
            }
        }
    }

    public synchronized void initPrepare() {
        // Trace: init sets isPrepared; the first visible hint then finds it set and fires
        // onFirstUserVisible(true). Any further call fires it again.
        if (isPrepared) {
            onFirstUserVisible(true);
        } else {
            isPrepared = true;
        }
    }

    public void onUserVisible(boolean userVisible) {
    }

    public void onFirstUserVisible(boolean userVisible) {
    }

}
