/*
 * Shows a ResumeSettingFrag under a title bar titled by the profile_resume_setting string,
 * creating a new fragment each time the base class asks for one.
 */
package me.tallaro.android.secretaries.module.profile.act;

import me.tallaro.android.base.activity.FragmentTitleActivity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.profile.frag.ResumeSettingFrag;

public class ResumeSettingActivity extends FragmentTitleActivity {
    @Override
    public BaseFragment getAttachFragment() {
        return new ResumeSettingFrag();
    }

    @Override
    public void init() {
        setCmTitle(R.string.profile_resume_setting);
    }
}
