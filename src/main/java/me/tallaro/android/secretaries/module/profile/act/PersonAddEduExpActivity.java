/*
 * Hosts PersonAddEduExpFragment under a title bar and catches both back paths to confirm leaving,
 * based on the fragment's input flags. The fragment is built in the constructor, so the flags read
 * in finishDialog come from the same instance that getAttachFragment hands out.
 */
package me.tallaro.android.secretaries.module.profile.act;

import me.tallaro.android.base.activity.FragmentTitleActivity;
import me.tallaro.android.base.dialog.CmDialogFragment;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.profile.frag.PersonAddEduExpFragment;

/**
 * 个人信息 添加教育经历
 */

public class PersonAddEduExpActivity extends FragmentTitleActivity {
    private PersonAddEduExpFragment mFragment;

    public PersonAddEduExpActivity() {
        mFragment = new PersonAddEduExpFragment();
    }

    @Override
    public BaseFragment getAttachFragment() {
        return mFragment;
    }

    @Override
    public void init() {
        setCmTitle(getString(R.string.add_edu_exp));
        setTitleBarSpace(false);
    }

    @Override
    protected boolean onBackClickHandled() {
        // Returning true marks the title-bar back as handled, since finishDialog decides whether
        // to leave.
        finishDialog();
        return true;
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called; the activity closes only through a finish in
        // finishDialog.
        finishDialog();
    }

    /**
     * Shows the leave prompt when the fragment reports all input, or when any of its five empty
     * flags is set; only when every flag is false does back finish at once. Both prompt branches
     * build the same dialog and finish on its primary button.
     */
    private void finishDialog(){
        if(mFragment.isAllInput){
            final CmDialogFragment dialog = CmDialogFragment.getInstance("", "是否退出编辑？", "否", "是");
            dialog.setOnPrimaryClickListener(new CmDialogFragment.OnPrimaryClickListener() {
                @Override
                public void onPrimaryClick() {
                    dialog.dismiss();
                    finish();
                }
            });
            dialog.show(getSupportFragmentManager(), "");
        } else if(mFragment.isSchoolEmpty || mFragment.isMajorEmpty || mFragment.isAttendTimeEmpty
                || mFragment.isCompleteTimeEmpty || mFragment.isEducationEmpty ){
            final CmDialogFragment dialog = CmDialogFragment.getInstance("", "是否退出编辑？", "否", "是");
            dialog.setOnPrimaryClickListener(new CmDialogFragment.OnPrimaryClickListener() {
                @Override
                public void onPrimaryClick() {
                    dialog.dismiss();
                    finish();
                }
            });
            dialog.show(getSupportFragmentManager(), "");
        } else {
            finish();
        }
    }
}
