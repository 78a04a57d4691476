/*
 * Hosts the master search screen by handing a new MasterSearchFrag to the base activity; init adds
 * no setup of its own.
 */
package me.tallaro.android.secretaries.module.zhi.zhide.acts;

import me.tallaro.android.base.activity.FragmentBaseActivity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.secretaries.module.zhi.zhide.frag.MasterSearchFrag;

public class MasterSearchActivity extends FragmentBaseActivity {
    @Override
    public BaseFragment getAttachFragment() {
        return new MasterSearchFrag();
    }

    @Override
    public void init() {

    }
}
