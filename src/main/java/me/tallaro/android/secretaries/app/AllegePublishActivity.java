/*
 * Hosts an AllegePublishFrag under the title passed to setCmTitle, and finishes when a LogoutEvent
 * is posted on the default EventBus. It registers with EventBus in init and unregisters in
 * onDestroy.
 */
package me.tallaro.android.secretaries.app;

import me.tallaro.android.base.activity.FragmentTitleActivity;
import me.tallaro.android.base.event.LogoutEvent;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.secretaries.app.frag.AllegePublishFrag;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AllegePublishActivity extends FragmentTitleActivity {

    /**
     * These are Intent extra keys and the type values meant for EXTRA_TYPE; nothing in this class
     * reads them.
     */
    public static final String EXTRA_TYPE = "extra_type";//对象类型
    public static final String EXTRA_ID = "extra_id";
    public static final String TYPE_PERSON = "type_person";
    public static final String TYPE_COMPANY = "type_company";


    @Override
    public BaseFragment getAttachFragment() {
        return new AllegePublishFrag();
    }

    @Override
    public void init() {
        setCmTitle("我要申诉");

        // The check keeps a repeated init from registering twice, which EventBus rejects with an
        // exception.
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
