/*
 * Hosts the registration guide, starting on RegisterInfoGuideFragment. It keeps a resume id that
 * its fragments read or replace, and it lets them swap the container to the job objective, job
 * experience or education step. Back presses do nothing, so only the fragments can move the user
 * on.
 */
package me.tallaro.android.secretaries.app.login.act;

import me.tallaro.android.base.activity.FragmentBaseActivity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.app.login.frag.RegisterEduExperienceFrag;
import me.tallaro.android.secretaries.app.login.frag.RegisterInfoGuideFragment;
import me.tallaro.android.secretaries.app.login.frag.RegisterJobExperienceFrag;
import me.tallaro.android.secretaries.app.login.frag.RegisterJobObjectiveFrag;

public class RegisterGuideActivity extends FragmentBaseActivity {

    private long resumeId=0l;

    @Override
    public BaseFragment getAttachFragment() {
        // The resume id is set as a side effect of building the first fragment; it is 0 when the
        // intent lacks the extra.
        resumeId = getIntent().getLongExtra("resumeId",0); //简历id
        return new RegisterInfoGuideFragment();
    }

    @Override
    public void init() {
    }

    @Override
    public void onBackPressed() {
        //屏蔽返回
    }
    public long getResumeId(){
        return resumeId;
    }

    public void jump2JobObjective(){

        // commitAllowingStateLoss lets the swap go through even after the activity's state was
        // saved. No back stack entry is added, so a step cannot be undone by going back.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container,new RegisterJobObjectiveFrag()).commitAllowingStateLoss();
    }

    public void setResumeId(long resumeId) {
        this.resumeId = resumeId;
    }

    public void jump2JobExperience() {

        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container,new RegisterJobExperienceFrag()).commitAllowingStateLoss();
    }

    public void jump2EduExperience() {

        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container,new RegisterEduExperienceFrag()).commitAllowingStateLoss();
    }
}
