/*
 * Hosts BlockContactFragment, titled with profile_black and with the title bar space turned off
 * through setTitleBarSpace(false).
 */
package me.tallaro.android.secretaries.module.profile.act;

import me.tallaro.android.base.activity.FragmentTitleActivity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.profile.frag.BlockContactFragment;

public class BlockContactActivity extends FragmentTitleActivity {

    @Override
    public BaseFragment getAttachFragment() {
        return new BlockContactFragment();
    }

    @Override
    public void init() {
        setCmTitle(R.string.profile_black);
        setTitleBarSpace(false);
    }
}
