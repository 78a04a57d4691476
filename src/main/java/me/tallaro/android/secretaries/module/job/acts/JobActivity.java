/*
 * Hosts a newly created JobFragment through FragmentBaseActivity; init does no extra setup.
 */
package me.tallaro.android.secretaries.module.job.acts;

import me.tallaro.android.base.activity.FragmentBaseActivity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.secretaries.app.frag.JobFragment;

/**
 * 招聘
 */
public class JobActivity extends FragmentBaseActivity {

    @Override
    public BaseFragment getAttachFragment() {
        return new JobFragment();
    }

    @Override
    public void init() {
    }
}
