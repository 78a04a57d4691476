/*
 * Sets the title from the more string and returns a fresh UserDetailMoreFragment; no intent extras
 * are read or passed to the fragment.
 */
package me.tallaro.android.secretaries.module.contact.acts;

import me.tallaro.android.base.activity.FragmentTitleActivity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.contact.frags.UserDetailMoreFragment;

public class UserDetailMoreActivity extends FragmentTitleActivity {
    @Override
    public BaseFragment getAttachFragment() {
        return new UserDetailMoreFragment();
    }

    @Override
    public void init() {
        setCmTitle(getString(R.string.more));
    }
}
