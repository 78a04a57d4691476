/*
 * Sets the title and supplies an AddGoodFriendFragment, which reads the contact list that
 * LinkManActivity puts in this activity's intent under the key list.
 */
package me.tallaro.android.secretaries.module.contact.acts;

import me.tallaro.android.base.activity.FragmentTitleActivity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.contact.frags.AddGoodFriendFragment;

public class AddGoodFriendActivity extends FragmentTitleActivity {
    @Override
    public BaseFragment getAttachFragment() {
        return new AddGoodFriendFragment();
    }

    @Override
    public void init() {

        setCmTitle(getString(R.string.add_good_friend));
    }
}
