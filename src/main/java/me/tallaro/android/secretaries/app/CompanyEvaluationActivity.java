/*
 * Follows the same pattern as AllegePublishActivity but with a CompanyEvaluationFrag: it hosts the
 * fragment, sets the screen title, and finishes on any LogoutEvent while it is registered with
 * EventBus.
 */
package me.tallaro.android.secretaries.app;

import me.tallaro.android.base.activity.FragmentTitleActivity;
import me.tallaro.android.base.event.LogoutEvent;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.secretaries.app.frag.CompanyEvaluationFrag;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CompanyEvaluationActivity extends FragmentTitleActivity {


    @Override
    public BaseFragment getAttachFragment() {
        return new CompanyEvaluationFrag();
    }

    @Override
    public void init() {
        setCmTitle("收到的企业评价");

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe
    public void onSubscribe(LogoutEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops later events from reaching the finished
        // activity and drops EventBus's reference to it.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
