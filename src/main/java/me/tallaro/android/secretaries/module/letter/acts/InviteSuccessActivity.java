/*
 * Shows the confirmation screen after an invitation is submitted. The back arrow is hidden, and a
 * close icon on the right ends the activity instead. Callers pass the invite entity and a phone
 * number as extras through the intent helper.
 */
package me.tallaro.android.secretaries.module.letter.acts;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import me.tallaro.android.base.activity.FragmentTitleActivity;
import me.tallaro.android.base.entity.profile.InviteRefferEntity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.letter.frags.InviteSuccessFragment;

/**
 * description：邀请成功
 */

public class InviteSuccessActivity extends FragmentTitleActivity {
    @Override
    public BaseFragment getAttachFragment() {
        return new InviteSuccessFragment();
    }

    @Override
    public void init() {
        setCmTitle(getString(R.string.commit_success));
        getTitleBar().getImgBack().setVisibility(View.GONE);
        setCmTitleRightIcon(R.mipmap.ic_close);
    }

    @Override
    public void onRightIconClick() {
        finish();
    }

    public static void intent(Context context, InviteRefferEntity inviteRefferEntity,String mPhone) {
        Intent intent = new Intent(context, InviteSuccessActivity.class);
        // The extras use the literal keys entity and phone, so any code reading them must use
        // these same keys.
        intent.putExtra("entity",inviteRefferEntity);
        intent.putExtra("phone",mPhone);
        context.startActivity(intent);
    }
}
