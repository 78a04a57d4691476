/*
 * Hosts the intro-editing screen: the base title activity attaches a new MasterIntroEditFrag as
 * its content, and init sets the title bar text from the intro_edit string.
 */
package me.tallaro.android.secretaries.module.zhi.zhide.acts;

import me.tallaro.android.base.activity.FragmentTitleActivity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.zhi.zhide.frag.MasterIntroEditFrag;

public class MasterIntroEditActivity extends FragmentTitleActivity {

    public static final String EXTRA_CONTENT = "extra_content";

    @Override
    public BaseFragment getAttachFragment() {
        return new MasterIntroEditFrag();
    }

    @Override
    public void init() {
        setCmTitle(getString(R.string.intro_edit));
    }
}
