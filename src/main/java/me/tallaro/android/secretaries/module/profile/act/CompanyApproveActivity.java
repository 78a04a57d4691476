/*
 * Hosts CompanyApproveFragment titled approve_company. ApproveSelectActivity opens this screen
 * with request code 2.
 */
package me.tallaro.android.secretaries.module.profile.act;

import me.tallaro.android.base.activity.FragmentTitleActivity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.profile.frag.CompanyApproveFragment;

public class CompanyApproveActivity extends FragmentTitleActivity {

    @Override
    public BaseFragment getAttachFragment() {
        return new CompanyApproveFragment();
    }

    @Override
    public void init() {
        setCmTitle(R.string.approve_company);
    }
}
