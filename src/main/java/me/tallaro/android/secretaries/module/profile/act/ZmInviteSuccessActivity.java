/*
 * Shows a ZmInviteSuccessFrag with a close icon in place of the back icon. The close icon and
 * system back both post a FinishCurActEvent and then finish, so registered subscribers such as
 * RecommendLetterOpenActivity close at the same time.
 */
package me.tallaro.android.secretaries.module.profile.act;

import me.tallaro.android.base.activity.FragmentTitleActivity;
import me.tallaro.android.base.event.FinishCurActEvent;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.profile.frag.ZmInviteSuccessFrag;

import org.greenrobot.eventbus.EventBus;

public class ZmInviteSuccessActivity extends FragmentTitleActivity {
    @Override
    public BaseFragment getAttachFragment() {
        return new ZmInviteSuccessFrag();
    }

    @Override
    public void init() {
        setCmTitle(getString(R.string.commit_success));
        setCmTitleRightIcon(R.mipmap.ic_close);
        // The back icon is hidden, so the close icon and system back are the only ways out.
        mTitleBar.needBackIcon(false);
    }

    @Override
    public void onRightIconClick() {
        EventBus.getDefault().post(new FinishCurActEvent());
        finish();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is skipped, so the event is posted before finishing here too.
        EventBus.getDefault().post(new FinishCurActEvent());
        finish();
    }
}
