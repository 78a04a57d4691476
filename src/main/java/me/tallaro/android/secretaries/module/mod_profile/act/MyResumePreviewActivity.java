/*
 * Hosts five resume pages in one frame layout and switches between them by hiding every page
 * created so far and then adding or showing the chosen one, all in a single transaction. Each page
 * is built the first time goFragment asks for it and is kept in its own field, so later switches
 * reuse the same instance and keep its state. mIndexFragment holds the last requested page, and
 * both back paths read it: they return to the preview page first, and only let the activity close
 * from there. After a restore, onTitleInited links the fields to the pages the fragment manager
 * brought back before its first goFragment call, so that call shows those pages instead of adding
 * copies.
 */
package me.tallaro.android.secretaries.module.mod_profile.act;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import me.tallaro.android.base.activity.CmTitleBarActivity;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.mod_profile.frag.EduExperienceFragment;
import me.tallaro.android.secretaries.module.mod_profile.frag.JobIntensionFragment;
import me.tallaro.android.secretaries.module.mod_profile.frag.PersonalInfoFragment;
import me.tallaro.android.secretaries.module.mod_profile.frag.ResumePreviewFragment;
import me.tallaro.android.secretaries.module.mod_profile.frag.WorkExperienceFragment;

import java.util.List;

/**
 * 个人简历预览界面
 */
public class MyResumePreviewActivity extends CmTitleBarActivity {
    /**
     * Each page field stays null until goFragment first creates that page or a restore links it
     * again; hideFragments and goFragment both treat null as "not yet added".
     */
    private ResumePreviewFragment mPreviewFragment;
    private PersonalInfoFragment mPersonalInfoFrag;
    private WorkExperienceFragment mWorkExperienceFrag;
    private EduExperienceFragment mEduExperienceFrag;
    private JobIntensionFragment mJobIntensionFrag;

    /**
     * 简历预览
     */
    public static final int RESUME_PREVIEW = 1;
    /**
     * 个人信息编辑修改
     */
    public static final int PERSONAL_INFO = 2;
    /**
     * 工作经历编辑修改
     */
    public static final int WORK_EXPERIENCE = 3;
    /**
     * 教育经历编辑修改
     */
    public static final int EDU_EXPERIENCE = 4;
    /**
     * 求职意向编辑修改
     */
    public static final int JOB_INTENSION = 5;

    /**
     * 索引当前fragment
     */
    public int mIndexFragment;


    @Override
    protected int getContentLayoutRes() {
        // goFragment adds every page to R.id.frame_layout, so that container has to exist once
        // this content is in place.
        return R.layout.activity_person_resume;
    }

    @Override
    protected void onTitleInited(Bundle savedInstanceState) {
        setCmTitle("个人简历");
        // Runs only when the activity is recreated; on a fresh start all page fields are still
        // null.
        if (savedInstanceState != null) {
            // Pages restored by the fragment manager are tracked again so they are reused, not added twice.
            List<Fragment> restored = getSupportFragmentManager().getFragments();
            // The null check covers a manager that reports no fragment list, in which case nothing
            // is linked again and pages are built anew.
            if (restored != null) {
                for (Fragment f : restored) {
                    if (f instanceof ResumePreviewFragment) {
                        mPreviewFragment = (ResumePreviewFragment) f;
                    } else if (f instanceof PersonalInfoFragment) {
                        mPersonalInfoFrag = (PersonalInfoFragment) f;
                    } else if (f instanceof WorkExperienceFragment) {
                        mWorkExperienceFrag = (WorkExperienceFragment) f;
                    } else if (f instanceof EduExperienceFragment) {
                        mEduExperienceFrag = (EduExperienceFragment) f;
                    } else if (f instanceof JobIntensionFragment) {
                        mJobIntensionFrag = (JobIntensionFragment) f;
                    }
                }
            }
        }
        // The activity always opens on the preview page, even after a restore. For example, if the
        // user was on WORK_EXPERIENCE before a rotation, hideFragments hides the restored work
        // page and the preview page is shown.
        goFragment(RESUME_PREVIEW);
    }

    @Override
    protected boolean onBackClickHandled() {
        // On the preview page the title bar back button leaves; on other pages it returns to the
        // preview page. Returning true marks the click as handled.
        if (mIndexFragment == RESUME_PREVIEW) {
            return false;
        }
        goFragment(RESUME_PREVIEW);
        return true;
    }

    @Override
    public void onBackPressed() {
        // On the preview page system back leaves as usual; on other pages it switches to the preview page.
        if (mIndexFragment == RESUME_PREVIEW) {
            super.onBackPressed();
            return;
        }
        goFragment(RESUME_PREVIEW);
    }

    /**
     * 根据选择的fragment类型跳到对应fragment
     *
     * @param fragmentType fragment类型
     */
    public void goFragment(int fragmentType) {
        // Hiding and showing go into one transaction so the swap is committed as a single step;
        // hideFragments runs first so that only the page chosen below ends up visible.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        hideFragments(transaction);
        // Set before the switch. For a value outside 1 to 5, no case matches: every page stays
        // hidden, the title is unchanged, and back then returns to the preview page because the
        // index is not RESUME_PREVIEW.
        mIndexFragment = fragmentType;
        switch (fragmentType) {
            case RESUME_PREVIEW:
                // Example: the first call with PERSONAL_INFO creates and adds that page, and a
                // later call finds the field set and only shows it again, so any input on it is
                // kept.
                if (mPreviewFragment == null) {
                    mPreviewFragment = new ResumePreviewFragment();
                    transaction.add(R.id.frame_layout, mPreviewFragment);
                } else {
                    transaction.show(mPreviewFragment);
                }
                // Each case sets its own title, replacing the title of the page that was shown
                // before.
                setCmTitle("个人简历");
                break;
            case PERSONAL_INFO:
                if (mPersonalInfoFrag == null) {
                    mPersonalInfoFrag = new PersonalInfoFragment();
                    transaction.add(R.id.frame_layout, mPersonalInfoFrag);
                } else {
                    transaction.show(mPersonalInfoFrag);
                }
                setCmTitle("个人信息");
                break;
            case WORK_EXPERIENCE:
                if (mWorkExperienceFrag == null) {
                    mWorkExperienceFrag = new WorkExperienceFragment();
                    transaction.add(R.id.frame_layout, mWorkExperienceFrag);
                } else {
                    transaction.show(mWorkExperienceFrag);
                }
                setCmTitle("工作经历");
                break;
            case EDU_EXPERIENCE:
                if (mEduExperienceFrag == null) {
                    mEduExperienceFrag = new EduExperienceFragment();
                    transaction.add(R.id.frame_layout, mEduExperienceFrag);
                } else {
                    transaction.show(mEduExperienceFrag);
                }
                setCmTitle("教育经历");
                break;
            case JOB_INTENSION:
                if (mJobIntensionFrag == null) {
                    mJobIntensionFrag = new JobIntensionFragment();
                    transaction.add(R.id.frame_layout, mJobIntensionFrag);
                } else {
                    transaction.show(mJobIntensionFrag);
                }
                setCmTitle("求职意向");
                break;
        }
        // commit() schedules the transaction instead of running it at once, and it throws if
        // called after the activity's state has been saved.
        transaction.commit();
    }

    /**
     * 隐藏所有fragment。
     */
    private void hideFragments(FragmentTransaction transaction) {
        // A page that was never created has a null field and is skipped. Hiding a page that is
        // already hidden has no effect, so the current page does not need to be checked.
        if (mPreviewFragment != null) {
            transaction.hide(mPreviewFragment);
        }
        if (mPersonalInfoFrag != null) {
            transaction.hide(mPersonalInfoFrag);
        }
        if (mWorkExperienceFrag != null) {
            transaction.hide(mWorkExperienceFrag);
        }
        if (mEduExperienceFrag != null) {
            transaction.hide(mEduExperienceFrag);
        }
        if (mJobIntensionFrag != null) {
            transaction.hide(mJobIntensionFrag);
        }
    }
}
