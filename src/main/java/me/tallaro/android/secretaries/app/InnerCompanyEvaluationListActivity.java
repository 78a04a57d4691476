/*
 * Hosts an InnerCompanyEvaluationListFrag under the title given to setCmTitle and finishes
 * whenever a LogoutEvent arrives. It registers with EventBus in init and unregisters in onDestroy.
 */
package me.tallaro.android.secretaries.app;

import me.tallaro.android.base.activity.FragmentTitleActivity;
import me.tallaro.android.base.event.LogoutEvent;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.secretaries.app.frag.InnerCompanyEvaluationListFrag;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class InnerCompanyEvaluationListActivity extends FragmentTitleActivity {
    /**
     * This Intent extra key's value is "extra_ID". Extra keys are case-sensitive, so it is a
     * different key from AllegePublishActivity.EXTRA_ID.
     */
    public static final String EXTRA_ID = "extra_ID";

    @Override
    public BaseFragment getAttachFragment() {
        return new InnerCompanyEvaluationListFrag();
    }

    @Override
    public void init() {
        setCmTitle("评价详情");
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
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
