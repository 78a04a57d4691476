/*
 * Shows an UpdateFragment under a title bar titled by the update_password string, and returns a
 * fresh fragment whenever the base class requests one.
 */
package me.tallaro.android.secretaries.module.profile.act;

import me.tallaro.android.base.activity.FragmentTitleActivity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.profile.frag.UpdateFragment;

public class UpdatePwdActivity extends FragmentTitleActivity {
    @Override
    public BaseFragment getAttachFragment() {
        return new UpdateFragment();
    }

    @Override
    public void init() {
        setCmTitle(R.string.update_password);
    }
}
