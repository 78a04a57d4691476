/*
 * Hosts a MyIntegralFragment showing the user's points, with the title bar text taken from the
 * my_integral string resource.
 */
package me.tallaro.android.secretaries.module.mod_profile.act;

import me.tallaro.android.base.activity.FragmentTitleActivity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.mod_profile.frag.MyIntegralFragment;

/**
 * 我的积分
 */
public class MyIntegralActivity extends FragmentTitleActivity {

    /**
     * Returns a new fragment each call; no points data is held by the activity.
     */
    @Override
    public BaseFragment getAttachFragment() {
        return new MyIntegralFragment();
    }


    @Override
    public void init() {
        setCmTitle(R.string.my_integral);
    }
}
