/*
 * Sets the new-friend title and returns a fresh FindNewFriendFragment as the page content; it
 * reads nothing from its intent and adds no title-bar actions.
 */
package me.tallaro.android.secretaries.module.contact.acts;

import me.tallaro.android.base.activity.FragmentTitleActivity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.contact.frags.FindNewFriendFragment;

/**
 * 寻找新朋友
 */
public class FindNewFriendActivity extends FragmentTitleActivity {
    @Override
    public BaseFragment getAttachFragment() {
        return new FindNewFriendFragment();
    }

    @Override
    public void init() {
        setCmTitle(getString(R.string.new_good_friend));
    }
}
