/*
 * Lets the user choose between creating an online or an offline activity. Either choice opens
 * SelectActivityCoverActivity with a type extra. The fragment listens on the default EventBus from
 * onCreate to onDestroy. When a PublishActivityEvent arrives, it finishes its host
 * CreateActivityActivity, which closes this chooser once publishing is done.
 */
package me.tallaro.android.secretaries.module.zhi.zhiqu.frag;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import me.tallaro.android.base.event.PublishActivityEvent;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.zhi.zhiqu.acts.CreateActivityActivity;
import me.tallaro.android.secretaries.module.zhi.zhiqu.acts.SelectActivityCoverActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CreateActivityFragment extends BaseFragment<CreateActivityActivity> {

    /**
     * These are the values passed under the TYPE_ACTIVITY key. The offline value is the literal
     * "UNLINE", so any code that reads the extra must compare against these constants.
     */
    public static final String ON_LINE = "ONLINE";
    public static final String OFF_LINE = "UNLINE";
    public static final String TYPE_ACTIVITY="type";


    @Override
    public int getLayoutRes() {
        return R.layout.frag_create_activity;
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered guard matters because EventBus throws when the same subscriber is
        // registered twice.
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

    @Subscribe
    public void onMessageEvent(PublishActivityEvent event) {
        getActivityCallback().finish();
    }

    /**
     * The two cases differ only in the extra value, ON_LINE or OFF_LINE.
     */
    @OnClick({R.id.iv_online, R.id.iv_offline})
    public void OnCLick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_online:
                intent = new Intent(getContext(), SelectActivityCoverActivity.class);
                intent.putExtra(TYPE_ACTIVITY,ON_LINE);
                startActivity(intent);
                break;
            case R.id.iv_offline:
                intent = new Intent(getContext(), SelectActivityCoverActivity.class);
                intent.putExtra(TYPE_ACTIVITY,OFF_LINE);
                startActivity(intent);
                break;
        }
    }

}
