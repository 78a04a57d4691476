/*
 * Hosts a RecommendLetterOpenFragment without title-bar spacing. It closes itself whenever a
 * FinishCurActEvent is posted on the default EventBus, as ZmInviteSuccessActivity does.
 * Registering in onCreate and unregistering in onDestroy limit listening to the activity's
 * lifetime.
 */
package me.tallaro.android.secretaries.module.profile.act;

import android.os.Bundle;

import me.tallaro.android.base.activity.FragmentTitleActivity;
import me.tallaro.android.base.event.FinishCurActEvent;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.secretaries.module.profile.frag.RecommendLetterOpenFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RecommendLetterOpenActivity extends FragmentTitleActivity {

    @Override
    public BaseFragment getAttachFragment() {
        // Returns a new fragment on each call.
        return new RecommendLetterOpenFragment();
    }

    @Override
    public void init() {
        setTitleBarSpace(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered check avoids a second registration, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * No threadMode is given, so this runs on the thread that posted the event.
     */
    @Subscribe
    public void onMessageEvent(FinishCurActEvent event) {
        finish();
    }
}
