/*
 * Hosts a CompanyApproveFragment for company verification; ApproveSelectActivity starts it with
 * request code 2 and closes when it returns RESULT_OK.
 */
package me.tallaro.android.secretaries.module.mod_profile.act;

import me.tallaro.android.base.activity.FragmentTitleActivity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.mod_profile.frag.CompanyApproveFragment;

//企业认证
public class CompanyApproveActivity extends FragmentTitleActivity {

    @Override
    public BaseFragment getAttachFragment() {
        return new CompanyApproveFragment();
    }

    /**
     * Only the title is set here; any setResult call has to come from the fragment.
     */
    @Override
    public void init() {
        setCmTitle(R.string.approve_company);
    }

}
