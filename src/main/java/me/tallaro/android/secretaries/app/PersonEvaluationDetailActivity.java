package me.tallaro.android.secretaries.app;

import me.tallaro.android.base.activity.FragmentTitleActivity;
import me.tallaro.android.base.event.LogoutEvent;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.secretaries.app.frag.PersonEvaluationDetailFrag;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Shows PersonEvaluationDetailFrag titled "评价详情" for the evaluation passed under "extra"; the
 * fragment sets the title bar's appeal entry. Finishes on LogoutEvent.
 */
public class PersonEvaluationDetailActivity extends FragmentTitleActivity {

    @Override
    public BaseFragment getAttachFragment() {
        return new PersonEvaluationDetailFrag();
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
