/*
 * Hosts JobObjectiveFrag for one resume and routes both back paths to the fragment's dialog.
 */
package me.tallaro.android.secretaries.module.profile.act;

import android.os.Bundle;

import me.tallaro.android.base.activity.FragmentTitleActivity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.profile.frag.JobObjectiveFrag;

/**
 * 求职目标
 */
public class JobObjectiveActivity extends FragmentTitleActivity {

    private JobObjectiveFrag jobObjectiveFrag;

    /**
     * Reuses a single fragment across calls. The resume_id extra is copied into fresh arguments
     * each time, and is 0 when the extra is missing.
     */
    @Override
    public BaseFragment getAttachFragment() {
        if (jobObjectiveFrag == null) {
            jobObjectiveFrag = new JobObjectiveFrag();
        }
        Bundle bundle = new Bundle();
        bundle.putLong("resume_id", getIntent().getLongExtra("resume_id", 0));
        jobObjectiveFrag.setArguments(bundle);
        return jobObjectiveFrag;
    }

    @Override
    public void init() {
        setCmTitle(R.string.profile_job_apply);
    }

    @Override
    protected boolean onBackClickHandled() {
        if (jobObjectiveFrag != null) {
            jobObjectiveFrag.showBackDialog();
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        if (jobObjectiveFrag != null) {
            jobObjectiveFrag.showBackDialog();
        }
    }
}
