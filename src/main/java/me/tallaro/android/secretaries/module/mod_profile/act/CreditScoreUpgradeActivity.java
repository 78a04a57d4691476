/*
 * Hosts a CreditScoreUpgradeFragment for raising the credit score, with the title given as a
 * literal string.
 */
package me.tallaro.android.secretaries.module.mod_profile.act;

import me.tallaro.android.base.activity.FragmentTitleActivity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.secretaries.module.mod_profile.frag.CreditScoreUpgradeFragment;

/**
 * 提升信用分
 */

public class CreditScoreUpgradeActivity extends FragmentTitleActivity {


    @Override
    public BaseFragment getAttachFragment() {
        return new CreditScoreUpgradeFragment();
    }

    /**
     * The title "提升信用分" is hard-coded rather than read from string resources.
     */
    @Override
    public void init() {
        setCmTitle("提升信用分");
    }
}
