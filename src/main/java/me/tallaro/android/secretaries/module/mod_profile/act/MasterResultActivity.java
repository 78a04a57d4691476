/*
 * Hosts a MasterResultFrag that shows the outcome after an application is submitted, titled with
 * the master_authentication string.
 */
package me.tallaro.android.secretaries.module.mod_profile.act;

import me.tallaro.android.base.activity.FragmentTitleActivity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.mod_profile.frag.MasterResultFrag;

//成为大神提交后的结果界面
public class MasterResultActivity extends FragmentTitleActivity {

    @Override
    public BaseFragment getAttachFragment() {
        return new MasterResultFrag();
    }

    /**
     * Calls Activity.setTitle rather than setCmTitle, unlike the other activities in this package.
     */
    @Override
    public void init() {
        setTitle(R.string.master_authentication);
    }
}
