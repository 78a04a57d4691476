/*
 * Hosts an AboutMeFragment inside the shared FragmentTitleActivity frame and sets the title bar
 * text to the about_me string; the screen's content comes entirely from that fragment.
 */
package me.tallaro.android.secretaries.module.mod_profile.act;

import me.tallaro.android.base.activity.FragmentTitleActivity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.mod_profile.frag.AboutMeFragment;

/**
* 我的-关于
*/
public class AboutMeActivity extends FragmentTitleActivity {

    @Override
    public BaseFragment getAttachFragment() {
        return new AboutMeFragment();
    }


    /**
     * Only sets the title text here; all layout and behaviour belong to the attached fragment.
     */
    @Override
    public void init() {
        setCmTitle(R.string.about_me);
    }

}
