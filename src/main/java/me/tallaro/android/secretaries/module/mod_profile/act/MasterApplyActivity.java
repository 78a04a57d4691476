/*
 * Hosts a MasterApplyFrag for submitting an application, with the title from the
 * master_apply_sumbit string resource.
 */
package me.tallaro.android.secretaries.module.mod_profile.act;

import me.tallaro.android.base.activity.FragmentTitleActivity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.mod_profile.frag.MasterApplyFrag;

/**
 * The class adds nothing beyond choosing the fragment and the title text.
 */
public class MasterApplyActivity extends FragmentTitleActivity {

    @Override
    public BaseFragment getAttachFragment() {
        return new MasterApplyFrag();
    }

    @Override
    public void init() {
        setCmTitle(R.string.master_apply_sumbit);
    }
}
