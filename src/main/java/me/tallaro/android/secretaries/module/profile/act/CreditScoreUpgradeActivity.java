/*
 * Hosts CreditScoreUpgradeFragment under the literal title 提升信用分, set in init.
 */
package me.tallaro.android.secretaries.module.profile.act;

import me.tallaro.android.base.activity.FragmentTitleActivity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.secretaries.module.profile.frag.CreditScoreUpgradeFragment;

public class CreditScoreUpgradeActivity extends FragmentTitleActivity {

    @Override
    public BaseFragment getAttachFragment() {
        return new CreditScoreUpgradeFragment();
    }

    @Override
    public void init() {
        setCmTitle("提升信用分");
    }
}
