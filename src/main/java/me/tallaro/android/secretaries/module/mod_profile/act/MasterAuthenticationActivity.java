/*
 * Hosts a MaserAuthenticationFrag, taken from the view package, for the verification screen; it
 * sets no title text and passes false to setTitleBarSpace.
 */
package me.tallaro.android.secretaries.module.mod_profile.act;

import me.tallaro.android.base.activity.FragmentTitleActivity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.secretaries.module.mod_profile.view.MaserAuthenticationFrag;

/**
 * 大神认证
 */
public class MasterAuthenticationActivity extends FragmentTitleActivity {


    /**
     * Note that the fragment comes from the view package, not the frag package used by the other
     * activities.
     */
    @Override
    public BaseFragment getAttachFragment() {
        return new MaserAuthenticationFrag();
    }

    @Override
    public void init() {
        setTitleBarSpace(false);
    }

}
