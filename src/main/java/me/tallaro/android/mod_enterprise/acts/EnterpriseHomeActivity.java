/*
 * Shows the enterprise home screen by returning a new EnterpriseHomeFragment from
 * getAttachFragment; init adds no setup of its own.
 */
package me.tallaro.android.mod_enterprise.acts;

import me.tallaro.android.base.activity.FragmentBaseActivity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.mod_enterprise.frag.EnterpriseHomeFragment;

public class EnterpriseHomeActivity extends FragmentBaseActivity {
    @Override
    public BaseFragment getAttachFragment() {
        return new EnterpriseHomeFragment();
    }

    @Override
    public void init() {

    }
}
