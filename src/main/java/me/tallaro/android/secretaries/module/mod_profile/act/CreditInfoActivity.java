/*
 * Hosts a CreditInfoFragment showing credit score details; it sets no title text and passes false
 * to setTitleBarSpace.
 */
package me.tallaro.android.secretaries.module.mod_profile.act;

import me.tallaro.android.base.activity.FragmentTitleActivity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.secretaries.module.mod_profile.frag.CreditInfoFragment;

//信用分-分值详情
public class CreditInfoActivity extends FragmentTitleActivity {
    @Override
    public BaseFragment getAttachFragment() {
        return new CreditInfoFragment();
    }

    /**
     * No setCmTitle call is made, so any heading on this screen comes from the fragment.
     */
    @Override
    public void init() {
        setTitleBarSpace(false);
    }
}
