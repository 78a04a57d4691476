/*
 * Hosts CollectedFragment under the literal title 我的收藏, with the title bar space turned off.
 */
package me.tallaro.android.secretaries.module.profile.act;

import me.tallaro.android.base.activity.FragmentTitleActivity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.secretaries.module.profile.frag.CollectedFragment;

public class CollectActivity extends FragmentTitleActivity {
    @Override
    public BaseFragment getAttachFragment() {
        return new CollectedFragment();
    }

    @Override
    public void init() {
        setCmTitle("我的收藏");
        setTitleBarSpace(false);
    }
}
