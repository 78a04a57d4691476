/*
 * Hosts InviteRecommenderFragment, titled invite_recommender, with the title bar space turned off
 * through setTitleBarSpace(false).
 */
package me.tallaro.android.secretaries.module.profile.act;

import me.tallaro.android.base.activity.FragmentTitleActivity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.profile.frag.InviteRecommenderFragment;

public class InviteRecommenderActivity extends FragmentTitleActivity {
    @Override
    public BaseFragment getAttachFragment() {
        return new InviteRecommenderFragment();
    }

    @Override
    public void init() {
        setTitleBarSpace(false);
        setCmTitle(getString(R.string.invite_recommender));
    }
}
