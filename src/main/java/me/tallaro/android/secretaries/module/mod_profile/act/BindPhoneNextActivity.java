/*
 * Hosts a BindPhoneNextFragment for the step that changes an existing phone binding, titled with
 * the update_bind string.
 */
package me.tallaro.android.secretaries.module.mod_profile.act;

import me.tallaro.android.base.activity.FragmentTitleActivity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.mod_profile.frag.BindPhoneNextFragment;

//修改绑定时界面的管理
public class BindPhoneNextActivity extends FragmentTitleActivity {


    /**
     * A fresh fragment is returned on each call and no reference is kept here.
     */
    @Override
    public BaseFragment getAttachFragment() {
        return new BindPhoneNextFragment();
    }

    @Override
    public void init() {
        setCmTitle(R.string.update_bind);
    }
}
