/*
 * Hosts the personal verification flow and starts on either the verification form or the result
 * page, depending on the intent's approval status. Later, jump2Approvable and jump2Result swap the
 * container content to the other page.
 */
package me.tallaro.android.secretaries.module.profile.act;

import android.os.Bundle;
import android.text.TextUtils;

import me.tallaro.android.base.activity.FragmentTitleActivity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.profile.frag.PersonApproveFragment;
import me.tallaro.android.secretaries.module.profile.frag.PersonApproveResultFragment;

/**
 * 个人认证
 */

public class PersonApproveActivity extends FragmentTitleActivity {
    /**
     * Intent and argument key for the approval status; 0 or a missing extra means the form is
     * shown.
     */
    public static final String KEY_APPROVE_ABLE = "key_approve_able";
    public static final String KEY_REMARK = "key_remark";

    BaseFragment attachFragment;

    @Override
    protected void preAttachFragment() {
        String remark = getIntent().getStringExtra(KEY_REMARK);
        int ably = getIntent().getIntExtra(KEY_APPROVE_ABLE, 0);
        // Status 0 opens the form with no arguments; any other value, e.g. 2, opens the result
        // page with that status, plus the remark when it is non-empty.
        if (ably == 0) {
            attachFragment = new PersonApproveFragment();
        } else {
            attachFragment = new PersonApproveResultFragment();
            Bundle bundle = new Bundle();
            bundle.putInt(KEY_APPROVE_ABLE, ably);
            if (!TextUtils.isEmpty(remark)) bundle.putString(KEY_REMARK, remark);
            attachFragment.setArguments(bundle);
        }
    }

    @Override
    public BaseFragment getAttachFragment() {
        return attachFragment;
    }

    @Override
    public void init() {
        setCmTitle(R.string.approve_person);
    }

    /**
     * Replaces the content of R.id.fragment_container with a fresh form; commitAllowingStateLoss
     * lets this run even after state has been saved, at the cost that the change may be lost on
     * restore.
     */
    public void jump2Approvable() {
        BaseFragment fragment = new PersonApproveFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commitAllowingStateLoss();
    }

    /**
     * Shows the result page with status 1 and no remark, replacing the container content the same
     * way.
     */
    public void jump2Result() {
        BaseFragment fragment = new PersonApproveResultFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_APPROVE_ABLE, 1);
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commitAllowingStateLoss();
    }

}
