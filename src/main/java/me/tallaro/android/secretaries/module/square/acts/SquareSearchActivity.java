/*
 * A screen that attaches a new topic-search fragment and, unlike the titled screens, does nothing
 * of its own in init.
 */
package me.tallaro.android.secretaries.module.square.acts;

import me.tallaro.android.base.activity.FragmentBaseActivity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.secretaries.module.square.frag.SquareSearchFragment;

/**
 * 描述:话题搜索Activity
 *
 */

public class SquareSearchActivity extends FragmentBaseActivity {

    @Override
    public BaseFragment getAttachFragment() {
        return new SquareSearchFragment();
    }

    @Override
    public void init() {

    }
}
