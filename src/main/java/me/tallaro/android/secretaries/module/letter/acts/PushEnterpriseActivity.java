/*
 * Hosts PushEnterpriseFrag in the shared title-bar activity under a push-to-enterprise title. All
 * behavior beyond the title lives in the fragment.
 */
package me.tallaro.android.secretaries.module.letter.acts;

import me.tallaro.android.base.activity.FragmentTitleActivity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.letter.frags.PushEnterpriseFrag;

/**
 * description：push到企业
 */

public class PushEnterpriseActivity extends FragmentTitleActivity {

    @Override
    public BaseFragment getAttachFragment() {
        return new PushEnterpriseFrag();
    }

    @Override
    public void init() {
        setCmTitle(R.string.letter_push_enterprise);
    }
}
