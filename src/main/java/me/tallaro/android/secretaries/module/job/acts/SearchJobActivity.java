/*
 * Hosts a SearchJobFragment as its single attached fragment; init does no further setup.
 */
package me.tallaro.android.secretaries.module.job.acts;

import me.tallaro.android.base.activity.FragmentBaseActivity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.secretaries.module.job.frag.SearchJobFragment;

public class SearchJobActivity extends FragmentBaseActivity {

    @Override
    public BaseFragment getAttachFragment() {
        return new SearchJobFragment();
    }

    @Override
    public void init() {

    }
}
