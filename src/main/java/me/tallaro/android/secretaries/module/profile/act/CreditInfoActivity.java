/*
 * Hosts CreditInfoFragment with the title bar space turned off and no title set here.
 */
package me.tallaro.android.secretaries.module.profile.act;

import me.tallaro.android.base.activity.FragmentTitleActivity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.secretaries.module.profile.frag.CreditInfoFragment;

public class CreditInfoActivity extends FragmentTitleActivity {

    @Override
    public BaseFragment getAttachFragment() {
        return new CreditInfoFragment();
    }

    @Override
    public void init() {
        setTitleBarSpace(false);
    }
}
