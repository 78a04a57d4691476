/*
 * Unlike the sibling screens, it extends FragmentBaseActivity rather than FragmentTitleActivity
 * and sets no title. init only paints the status bar white, and the content is a new
 * SearchFriendFragment.
 */
package me.tallaro.android.secretaries.module.contact.acts;

import me.tallaro.android.base.activity.FragmentBaseActivity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.contact.frags.SearchFriendFragment;

public class SearchFriendActivity extends FragmentBaseActivity {
    @Override
    public BaseFragment getAttachFragment() {
        return new SearchFriendFragment();
    }

    @Override
    public void init() {
        setStatusBarColor(R.color.white);
    }
}
