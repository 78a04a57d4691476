/*
 * Shows a saved resume and opens one section at a time for editing, all inside R.id.frame_layout.
 * goFragment hides every created fragment, then adds or shows the requested one and records it in
 * mIndexFragment, which the back handling reads. Each fragment is added under the tag
 * String.valueOf of its index, so onTitleInited can pick up the ones the FragmentManager restored
 * after recreation instead of adding duplicates. The activity opens on the preview page, and back
 * from any section returns there.
 */
package me.tallaro.android.secretaries.module.profile.act;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import me.tallaro.android.base.activity.CmTitleBarActivity;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.profile.frag.EduExperienceFragment;
import me.tallaro.android.secretaries.module.profile.frag.JobIntensionFragment;
import me.tallaro.android.secretaries.module.profile.frag.PersonalInfoFragment;
import me.tallaro.android.secretaries.module.profile.frag.ResumePreviewFragment;
import me.tallaro.android.secretaries.module.profile.frag.WorkExperienceFragment;

public class MyResumePreviewActivity extends CmTitleBarActivity{

    /**
     * Page indices: here the preview is 1 and JOB_INTENSION is 5, unlike in MyResumeActivity, and
     * the same numbers double as fragment tags.
     */
    public static final int RESUME_PREVIEW = 1; //简历预览
    public static final int PERSONAL_INFO = 2; //个人信息
    public static final int WORK_EXPERIENCE = 3; //工作经历
    public static final int EDU_EXPERIENCE = 4; //教育经历
    public static final int JOB_INTENSION = 5; //简历意向
    public int mIndexFragment;
    private ResumePreviewFragment mPreviewFragment;
    private PersonalInfoFragment mPersonalInfoFrag; //个人信息
    private WorkExperienceFragment mWorkExperienceFrag; //工作经历
    private EduExperienceFragment mEduExperienceFrag; //教育经历
    private JobIntensionFragment mJobIntensionFrag; //简历意向

    @Override
    protected void onTitleInited(Bundle savedInstanceState) {
        setCmTitle("个人简历");
        // On recreation the FragmentManager has already restored the fragments, so the fields are
        // refilled by tag; a page never visited is not found and stays null until goFragment
        // creates it.
        if (savedInstanceState != null) {
            FragmentManager fm = getSupportFragmentManager();
            mPreviewFragment = (ResumePreviewFragment) fm.findFragmentByTag(String.valueOf(RESUME_PREVIEW));
            mPersonalInfoFrag = (PersonalInfoFragment) fm.findFragmentByTag(String.valueOf(PERSONAL_INFO));
            mWorkExperienceFrag = (WorkExperienceFragment) fm.findFragmentByTag(String.valueOf(WORK_EXPERIENCE));
            mEduExperienceFrag = (EduExperienceFragment) fm.findFragmentByTag(String.valueOf(EDU_EXPERIENCE));
            mJobIntensionFrag = (JobIntensionFragment) fm.findFragmentByTag(String.valueOf(JOB_INTENSION));
        }
        // Runs on every start, so a recreated activity shows the preview page again rather than
        // the section it was on.
        goFragment(RESUME_PREVIEW);
    }

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_person_resume;
    }


    /**
     * The title-bar back and the hardware back both go to the preview page from an edit page; on
     * the preview page they leave the screen.
     */
    @Override
    protected boolean onBackClickHandled() {
        if (mIndexFragment == RESUME_PREVIEW) {
            // In onBackPressed a false result falls through to super.onBackPressed.
            return false;
        }
        goFragment(RESUME_PREVIEW);
        return true;
    }

    @Override
    public void onBackPressed() {
        if (!onBackClickHandled()) {
            super.onBackPressed();
        }
    }



    /**
     * Switches pages in one transaction and updates the title; an index outside 1 to 5 hides every
     * page while still becoming mIndexFragment.
     */
    public void goFragment(int index) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        hideFragments(ft);
        mIndexFragment = index;
        switch (index) {
            case RESUME_PREVIEW:
                if(mPreviewFragment == null){
                    mPreviewFragment = new ResumePreviewFragment();
                    // The index tag is what the lookup in onTitleInited searches for, so the tag
                    // here and the restore lookup must use the same value.
                    ft.add(R.id.frame_layout, mPreviewFragment, String.valueOf(RESUME_PREVIEW));
                } else {
                    ft.show(mPreviewFragment);
                }
                setCmTitle("个人简历");
                break;
            case PERSONAL_INFO:
                if(mPersonalInfoFrag == null){
                    mPersonalInfoFrag = new PersonalInfoFragment();
                    ft.add(R.id.frame_layout, mPersonalInfoFrag, String.valueOf(PERSONAL_INFO));
                } else {
                    ft.show(mPersonalInfoFrag);
                }
                setCmTitle("个人信息");
                break;
            case WORK_EXPERIENCE:
                if(mWorkExperienceFrag == null){
                    mWorkExperienceFrag = new WorkExperienceFragment();
                    ft.add(R.id.frame_layout, mWorkExperienceFrag, String.valueOf(WORK_EXPERIENCE));
                } else {
                    ft.show(mWorkExperienceFrag);
                }
                setCmTitle("工作经历");
                break;
            case EDU_EXPERIENCE:
                if(mEduExperienceFrag == null){
                    mEduExperienceFrag = new EduExperienceFragment();
                    ft.add(R.id.frame_layout, mEduExperienceFrag, String.valueOf(EDU_EXPERIENCE));
                } else {
                    ft.show(mEduExperienceFrag);
                }
                setCmTitle("教育经历");
                break;
            case JOB_INTENSION:
                if(mJobIntensionFrag == null){
                    mJobIntensionFrag = new JobIntensionFragment();
                    ft.add(R.id.frame_layout, mJobIntensionFrag, String.valueOf(JOB_INTENSION));
                } else {
                    ft.show(mJobIntensionFrag);
                }
                setCmTitle("求职意向");
                break;
            default:
                break;
        }

        // commit runs later on the main thread, so the new fragment is not yet attached when
        // goFragment returns.
        ft.commit();
    }

    /**
     * Null fields are pages never added, so only existing fragments are hidden.
     */
    private void hideFragments(FragmentTransaction ft) {
        if (mPreviewFragment != null)
            ft.hide(mPreviewFragment);
        if (mPersonalInfoFrag != null)
            ft.hide(mPersonalInfoFrag);
        if (mWorkExperienceFrag != null)
            ft.hide(mWorkExperienceFrag);
        if (mEduExperienceFrag != null)
            ft.hide(mEduExperienceFrag);
        if (mJobIntensionFrag != null)
            ft.hide(mJobIntensionFrag);
    }
}
