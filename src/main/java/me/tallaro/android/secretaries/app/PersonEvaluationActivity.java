/*
 * Hosts the received personal evaluations fragment under a fixed title and closes the screen when
 * a logout event is posted on the default EventBus, registering in init and unregistering in
 * onDestroy.
 */
package me.tallaro.android.secretaries.app;

import me.tallaro.android.base.activity.FragmentTitleActivity;
import me.tallaro.android.base.event.LogoutEvent;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.secretaries.app.frag.PersonEvaluationFrag;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Shows PersonEvaluationFrag titled "收到的个人评价" and finishes on LogoutEvent.
 */
public class PersonEvaluationActivity extends FragmentTitleActivity {

    @Override
    public BaseFragment getAttachFragment() {
        return new PersonEvaluationFrag();
    }

    @Override
    public void init() {
        setCmTitle("收到的个人评价");
        // The check keeps a repeated init from registering this activity twice, which EventBus
        // rejects with an exception.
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
