/*
 * Hosts MaserAuthenticationFrag with the title bar space turned off. No title is set in init.
 */
package me.tallaro.android.secretaries.module.profile.act;

import me.tallaro.android.base.activity.FragmentTitleActivity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.secretaries.module.profile.view.MaserAuthenticationFrag;

/**
 *大师入驻的入口
 */
public class MasterAuthenticationActivity extends FragmentTitleActivity {

    @Override
    public BaseFragment getAttachFragment() {
        return new MaserAuthenticationFrag();
    }

    @Override
    public void init() {
        setTitleBarSpace(false);
    }
}
