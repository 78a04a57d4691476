/*
 * Chooses the page to attach from the launching intent. An approve value of 0, or no value, shows
 * the approval form; any other value shows the result page, passing that value and any non-empty
 * remark as arguments. The two jump methods later replace the container content with a new form,
 * or with a result page whose value is fixed at 1. getAttachFragment returns the field that
 * preAttachFragment sets, so it is null unless preAttachFragment has run first.
 */
package me.tallaro.android.secretaries.module.mod_profile.act;

import android.os.Bundle;
import android.text.TextUtils;

import me.tallaro.android.base.activity.FragmentTitleActivity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.mod_profile.frag.PersonApproveFragment;
import me.tallaro.android.secretaries.module.mod_profile.frag.PersonApproveResultFragment;

/**
 * 个人认证
 */

public class PersonApproveActivity extends FragmentTitleActivity {

    /**
     * The same key is used to read the intent extra and to write the result page's arguments.
     */
    public static final String KEY_REMARK = "key_remark";

    public static final String KEY_APPROVE_ABLE = "key_approve_able";

    BaseFragment attachFragment;

    @Override
    protected void preAttachFragment() {
        String remark = getIntent().getStringExtra(KEY_REMARK);
        // A missing extra defaults to 0 and so selects the approval form.
        int approveAble = getIntent().getIntExtra(KEY_APPROVE_ABLE, 0);
        if (approveAble == 0) {
            attachFragment = new PersonApproveFragment();
        } else {
            attachFragment = new PersonApproveResultFragment();
            Bundle bundle = new Bundle();
            bundle.putInt(KEY_APPROVE_ABLE, approveAble);
            // A null or empty remark is not put into the bundle, so the result page receives no
            // remark key at all.
            if (!TextUtils.isEmpty(remark)) {
                bundle.putString(KEY_REMARK, remark);
            }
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

    public void jump2Approvable() {
        // replace removes whatever fragment is in the container. commitAllowingStateLoss lets the
        // swap go through even after state has been saved, at the cost that the change may be lost
        // if the activity is restored.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, new PersonApproveFragment())
                .commitAllowingStateLoss();
    }

    public void jump2Result(){
        BaseFragment fragment = new PersonApproveResultFragment();
        Bundle bundle = new Bundle();
        // The value is fixed at 1 here; it does not come from the intent.
        bundle.putInt(KEY_APPROVE_ABLE, 1);
        fragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .commitAllowingStateLoss();
    }
}
