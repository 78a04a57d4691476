/*
 * Hosts the invite-referrer fragment and lets outside code take over back navigation. The title
 * bar back button and the system back key both call the registered OnBackListener. With no
 * listener set, neither of them does anything and the screen stays open. The static intent helper
 * starts the screen with a type string under EXTRA_TYPE.
 */
package me.tallaro.android.secretaries.module.letter.acts;

import android.content.Context;
import android.content.Intent;

import me.tallaro.android.base.activity.FragmentTitleActivity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.letter.frags.InviteReferrerFragment;

/**
 * description：recommend invite referrer
 */

public class InviteReferrerActivity extends FragmentTitleActivity {

    public static final String EXTRA_TYPE = "type";

    /**
     * Single callback that receives both back actions once it is registered through
     * setOnBackListener.
     */
    public interface OnBackListener {
        void onBack();
    }

    OnBackListener onBackListener;

    @Override
    public BaseFragment getAttachFragment() {
        return new InviteReferrerFragment();
    }

    @Override
    public void init() {
        setCmTitle(getString(R.string.invite_recommender));
    }

    @Override
    public void onBackClick() {
        if (onBackListener != null) {
            onBackListener.onBack();
        }
    }

    /**
     * Does not call super, so the system back key never closes this activity by itself.
     */
    @Override
    public void onBackPressed() {
        if (onBackListener != null) {
            onBackListener.onBack();
        }
    }

    public void setOnBackListener(final OnBackListener listener) {
        this.onBackListener = listener;
    }

    public static void intent(Context context, String type) {
        Intent intent = new Intent(context, InviteReferrerActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        context.startActivity(intent);
    }

}
