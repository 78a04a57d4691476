/*
 * Hosts the add-work-experience form and guards both the title bar back button and system back.
 * The activity closes at once when the form reports no input; otherwise a confirmation dialog is
 * shown first. The form fragment is built together with the activity and kept in a field so
 * finishDialog can read its flags.
 */
package me.tallaro.android.secretaries.module.mod_profile.act;

import me.tallaro.android.base.activity.FragmentTitleActivity;
import me.tallaro.android.base.dialog.CmDialogFragment;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.mod_profile.frag.PersonAddWorkExpFragment;

/**
 * 添加工作经历
 */

public class PersonAddWorkExpActivity extends FragmentTitleActivity {
    private PersonAddWorkExpFragment mFragment = new PersonAddWorkExpFragment();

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
        // Returning true stops the base class from also handling the click, so leaving always goes
        // through finishDialog.
        finishDialog();
        return true;
    }

    @Override
    public void onBackPressed() {
        // super is not called, so system back never finishes the activity directly.
        finishDialog();
    }

    /**
     * 离开添加工作经历界面的提示框
     */
    private void finishDialog() {
        // Closes immediately only when all five flags (company, post, start time, end time,
        // content) are false.
        if (!mFragment.isInputCompany && !mFragment.isInputPost && !mFragment.isInputTimeStart && !mFragment.isInputTimeEnd && !mFragment.isInputContent) {
            finish();
        } else {
            final CmDialogFragment dialog = CmDialogFragment.getInstance("", "是否退出编辑？", "否", "是");
            // Only the primary button gets a listener; it closes the dialog and then the activity.
            dialog.setOnPrimaryClickListener(new CmDialogFragment.OnPrimaryClickListener() {
                @Override
                public void onPrimaryClick() {
                    dialog.dismiss();
                    PersonAddWorkExpActivity.this.finish();
                }
            });
            dialog.show(getSupportFragmentManager(), "");
        }

    }
}
