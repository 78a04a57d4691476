/*
 * Hosts MineZhiquFragment under the literal title 我的活动, with the title bar space turned off.
 */
package me.tallaro.android.secretaries.module.profile.act;

import me.tallaro.android.base.activity.FragmentTitleActivity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.secretaries.module.profile.frag.MineZhiquFragment;

public class MineZhiQuActivity extends FragmentTitleActivity {
    @Override
    public BaseFragment getAttachFragment() {
        return new MineZhiquFragment();
    }

    @Override
    public void init() {
        setCmTitle("我的活动");
        setTitleBarSpace(false);
    }
}
