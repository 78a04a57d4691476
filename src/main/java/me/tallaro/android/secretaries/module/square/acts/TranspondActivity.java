/*
 * A titled screen for reposting: it attaches a new repost fragment, and init only sets the title
 * from the transpond string resource.
 */
package me.tallaro.android.secretaries.module.square.acts;

import me.tallaro.android.base.activity.FragmentTitleActivity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.square.frag.TranspondFragment;

/**
 * 描述:转贴Actiivty
 *
 */

public class TranspondActivity extends FragmentTitleActivity {

    @Override
    public BaseFragment getAttachFragment() {
        return new TranspondFragment();
    }

    @Override
    public void init() {
        this.setCmTitle(getString(R.string.transpond));
    }
}
