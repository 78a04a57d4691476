/*
 * Hosts a BindPhoneFragment for binding a phone number, with the title bar text taken from the
 * bind_phone_all string resource.
 */
package me.tallaro.android.secretaries.module.mod_profile.act;

import me.tallaro.android.base.activity.FragmentTitleActivity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.mod_profile.frag.BindPhoneFragment;

public class BindPhoneActivity extends FragmentTitleActivity {

    @Override
    public BaseFragment getAttachFragment() {
        return new BindPhoneFragment();
    }

    /**
     * Only sets the title; binding logic lives in the fragment.
     */
    @Override
    public void init() {
        setCmTitle(R.string.bind_phone_all);
    }

}
