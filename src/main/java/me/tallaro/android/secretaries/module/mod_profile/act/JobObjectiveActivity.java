/*
 * Hosts a JobObjectiveFrag for editing a job objective and forwards the launching intent's
 * resume_id to it as an argument. The activity keeps a reference to the fragment so that both the
 * title-bar back button and the system back key can open the fragment's back dialog instead of
 * closing the screen at once.
 */
package me.tallaro.android.secretaries.module.mod_profile.act;

import android.os.Bundle;

import me.tallaro.android.base.activity.FragmentTitleActivity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.mod_profile.frag.JobObjectiveFrag;

/**
 * 求职意向
 */
public class JobObjectiveActivity extends FragmentTitleActivity {
    private JobObjectiveFrag jobObjectiveFrag;

    /**
     * Creates the fragment only on the first call and then reuses it, but rebuilds its arguments
     * each time; a missing resume_id extra is passed on as 0.
     */
    @Override
    public BaseFragment getAttachFragment() {
        if (jobObjectiveFrag == null)
            jobObjectiveFrag = new JobObjectiveFrag();
        Bundle bundle = new Bundle();
        bundle.putLong("resume_id", getIntent().getLongExtra("resume_id", 0));
        jobObjectiveFrag.setArguments(bundle);
        return jobObjectiveFrag;
    }

    @Override
    public void init() {
        setCmTitle(R.string.profile_job_apply);
    }

    /**
     * Returning true tells the base class that the title-bar back click is fully handled, so any
     * exit has to go through the fragment's dialog.
     */
    @Override
    protected boolean onBackClickHandled() {
        if (jobObjectiveFrag != null) {
            jobObjectiveFrag.showBackDialog();
        }
        return true;
    }

    /**
     * Does not call super, so the system back key never closes the activity directly; if the
     * fragment has not been created yet, the key does nothing.
     */
    @Override
    public void onBackPressed() {
        if (jobObjectiveFrag != null) {
            jobObjectiveFrag.showBackDialog();
        }
    }
}
