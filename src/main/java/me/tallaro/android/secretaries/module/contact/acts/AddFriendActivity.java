/*
 * Sets the add-friend title and returns a fresh AddFriendFragment from getAttachFragment; it reads
 * nothing from its intent.
 */
package me.tallaro.android.secretaries.module.contact.acts;

import me.tallaro.android.base.activity.FragmentTitleActivity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.contact.frags.AddFriendFragment;

public class AddFriendActivity extends FragmentTitleActivity {
    @Override
    public BaseFragment getAttachFragment() {
        return new AddFriendFragment();
    }

    @Override
    public void init() {
        setCmTitle(R.string.add_friend_title);
    }
}
