/*
 * Hosts InviteRecordFragment, titled invite_record.
 */
package me.tallaro.android.secretaries.module.profile.act;

import android.content.Intent;

import me.tallaro.android.base.activity.FragmentTitleActivity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.profile.frag.InviteRecordFragment;

public class InviteRecordActivity extends FragmentTitleActivity {
    @Override
    public BaseFragment getAttachFragment() {
        return new InviteRecordFragment();
    }

    @Override
    public void init() {
        setCmTitle(getString(R.string.invite_record));
    }

    /**
     * The title bar's right icon opens InviteRecommenderActivity as a new screen and leaves this
     * record screen on the back stack.
     */
    @Override
    public void onRightIconClick() {
        startActivity(new Intent(this, InviteRecommenderActivity.class));
    }
}
