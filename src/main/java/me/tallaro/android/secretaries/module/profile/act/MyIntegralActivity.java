/*
 * Hosts MyIntegralFragment under a title bar captioned with the my_integral string resource.
 */
package me.tallaro.android.secretaries.module.profile.act;

import me.tallaro.android.base.activity.FragmentTitleActivity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.profile.frag.MyIntegralFragment;

public class MyIntegralActivity extends FragmentTitleActivity {
    @Override
    public BaseFragment getAttachFragment() {
        return new MyIntegralFragment();
    }

    @Override
    public void init() {
        setCmTitle(R.string.my_integral);
    }
}
