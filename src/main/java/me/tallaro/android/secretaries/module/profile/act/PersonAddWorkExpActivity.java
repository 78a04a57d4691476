/*
 * Hosts PersonAddWorkExpFragment under a title bar and catches both back paths to confirm leaving,
 * based on the fragment's input flags. The fragment is built in the constructor, so finishDialog
 * reads its flags from the same instance that getAttachFragment returns.
 */
package me.tallaro.android.secretaries.module.profile.act;

import me.tallaro.android.base.activity.FragmentTitleActivity;
import me.tallaro.android.base.dialog.CmDialogFragment;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.profile.frag.PersonAddWorkExpFragment;

/**
 * 个人信息 添加工作经历
 */

public class PersonAddWorkExpActivity extends FragmentTitleActivity {
    private PersonAddWorkExpFragment mFragment;

    public PersonAddWorkExpActivity() {
        mFragment = new PersonAddWorkExpFragment();
    }

    @Override
    public BaseFragment getAttachFragment() {
        return mFragment;
    }

    @Override
    public void init() {
        setCmTitle(getString(R.string.add_work_exp));
        setTitleBarSpace(false);
    }

    @Override
    protected boolean onBackClickHandled() {
        // Returning true marks the title-bar back as handled; finishDialog alone decides whether
        // to leave.
        finishDialog();
        return true;
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so the activity closes only through a finish in
        // finishDialog.
        finishDialog();
    }

    /**
     * Prompts before leaving when isAllInput is set or any of the company, post, entry time, leave
     * time or content flags is set; with every flag false it finishes at once. Both prompt
     * branches show the same dialog, which finishes on its primary button.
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
        } else if(mFragment.isCompanyEmpty || mFragment.isPostEmpty || mFragment.isEntryTimeEmpty
                || mFragment.isLeaveTimeEmpty || mFragment.isContentEmpty ){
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
