/*
 * Opens the change-password page: it attaches a new UpdateFragment and sets the title from a
 * string resource.
 */
package me.tallaro.android.secretaries.module.mod_profile.act;

import me.tallaro.android.base.activity.FragmentTitleActivity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.mod_profile.frag.UpdateFragment;

/**
 * 修改密码
 */
public class UpdatePwdActivity extends FragmentTitleActivity {
    @Override
    public BaseFragment getAttachFragment() {
        // A new fragment instance is created on each call.
        return new UpdateFragment();
    }

    @Override
    public void init() {
        setCmTitle(R.string.update_password);
    }
}
