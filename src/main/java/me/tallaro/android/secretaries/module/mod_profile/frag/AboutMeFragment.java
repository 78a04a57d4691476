/*
 * Shows the about page by inflating the activity_about_me layout through BaseFragment; init adds
 * no behaviour, so all content comes from the layout.
 */
package me.tallaro.android.secretaries.module.mod_profile.frag;

import android.os.Bundle;
import android.view.View;

import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.secretaries.R;

/**
 * 关于我们
 */
public class AboutMeFragment extends BaseFragment {

    @Override
    public int getLayoutRes() {
        return R.layout.activity_about_me;
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {

    }

}
