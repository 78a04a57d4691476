/*
 * Hosts a ZmReferrerFragment without title-bar spacing and with an invite-record icon on the
 * right. Tapping the icon calls the OnMenuListener that was set, and does nothing while none is
 * set.
 */
package me.tallaro.android.secretaries.module.profile.act;

import me.tallaro.android.base.activity.FragmentTitleActivity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.profile.frag.ZmReferrerFragment;

public class ZmReferrerActivity extends FragmentTitleActivity {
    /**
     * Holds at most one listener, and each call to setOnMenuListener replaces the previous one.
     */
    OnMenuListener onMenuListener;

    public void setOnMenuListener(OnMenuListener onMenuListener) {
        this.onMenuListener = onMenuListener;
    }

    @Override
    public BaseFragment getAttachFragment() {
        return new ZmReferrerFragment();
    }

    @Override
    public void init() {
        setTitleBarSpace(false);
        setCmTitle(getString(R.string.zm_referrer));
        setCmTitleRightIcon(R.mipmap.ic_invite_record);
    }

    @Override
    public void onRightIconClick() {
        if (onMenuListener != null) {
            onMenuListener.onInviteRecord();
        }
    }

    public interface OnMenuListener {
        void onInviteRecord();
    }

}
