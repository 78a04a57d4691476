/*
 * Supplies the bind-phone layout to the base fragment and nothing else; init is empty, so the
 * inflated views get no listeners or data here.
 */
package me.tallaro.android.secretaries.module.mod_profile.frag;

import android.os.Bundle;
import android.view.View;

import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.secretaries.R;

public class BindPhoneFragment extends BaseFragment {

    @Override
    public int getLayoutRes() {
        return R.layout.activity_bind_phone;
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
    }
}
