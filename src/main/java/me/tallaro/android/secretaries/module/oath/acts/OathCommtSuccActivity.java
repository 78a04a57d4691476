/*
 * Shows the comment-success fragment under the success title, with no intent extras and no
 * fragment arguments.
 */
package me.tallaro.android.secretaries.module.oath.acts;

import me.tallaro.android.base.activity.FragmentTitleActivity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.oath.frag.OathCommtSuccFragment;

/**
 * 点评成功，显示成功
 */
public class OathCommtSuccActivity extends FragmentTitleActivity {

    @Override
    public BaseFragment getAttachFragment() {
        // Each call builds a new fragment with no arguments.
        return new OathCommtSuccFragment();
    }

    @Override
    public void init() {
        setCmTitle(R.string.oath_succ_title);
    }
}
