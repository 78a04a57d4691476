/*
 * Names the about-me layout as its layout resource and leaves init empty, so nothing in the screen
 * is set up at run time.
 */
package me.tallaro.android.secretaries.module.profile.frag;

import android.os.Bundle;
import android.view.View;

import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.secretaries.R;

public class AboutMeFragment extends BaseFragment {

    @Override
    public int getLayoutRes() {
        return R.layout.activity_about_me;
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {

    }
}
