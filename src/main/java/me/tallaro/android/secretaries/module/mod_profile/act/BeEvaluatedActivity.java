/*
 * Hosts a BeEvaluatedFrag that lists the evaluations the user has received, with the title set
 * from the profile_be_evaluated string.
 */
package me.tallaro.android.secretaries.module.mod_profile.act;

import me.tallaro.android.base.activity.FragmentTitleActivity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.mod_profile.frag.BeEvaluatedFrag;

/**
 * 我的被评价
 */
public class BeEvaluatedActivity extends FragmentTitleActivity {


    /**
     * Returns a new fragment on each call; this activity keeps no reference to it.
     */
    @Override
    public BaseFragment getAttachFragment() {
        return new BeEvaluatedFrag();
    }

    @Override
    public void init() {
        setCmTitle(R.string.profile_be_evaluated);
    }
}
