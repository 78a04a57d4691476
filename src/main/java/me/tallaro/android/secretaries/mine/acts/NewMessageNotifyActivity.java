/*
 * Shows two notification switches whose starting states are read from stored preferences under
 * messageInformAll and informShowMessage, both defaulting to off. After loading, each switch gets
 * its own PrivacySwitchCheckListener, which handles any later toggle.
 */
package me.tallaro.android.secretaries.mine.acts;

import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;

import butterknife.Bind;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.common.CmTitleBarActivity;
import me.tallaro.android.secretaries.common.utils.PreferenceUtils;
import me.tallaro.android.secretaries.mine.listener.PrivacySwitchCheckListener;

/**
 * 新消息提醒设置的Activity
 */
public class NewMessageNotifyActivity extends CmTitleBarActivity {
    @Bind(R.id.switch_new_message)
    SwitchCompat switchNewMessage;
    @Bind(R.id.switch_message_detail)
    SwitchCompat switchMessageDetail;

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_new_message_notify;
    }

    @Override
    protected void onTitleInited(Bundle savedInstanceState) {
        setCmTitle(R.string.new_message_notify);
        // The stored value is cast to boolean, so it must be a Boolean; when nothing is stored,
        // the default false applies.
        boolean messageNotifyConfig = (boolean) PreferenceUtils.get(this, "messageInformAll", false);
        switchNewMessage.setChecked(messageNotifyConfig);
        boolean messageNotifyDetail = (boolean) PreferenceUtils.get(this, "informShowMessage", false);
        switchMessageDetail.setChecked(messageNotifyDetail);
        // Listeners are attached only after setChecked, so restoring the saved states does not
        // fire them.
        switchMessageDetail.setOnCheckedChangeListener(new PrivacySwitchCheckListener());
        switchNewMessage.setOnCheckedChangeListener(new PrivacySwitchCheckListener());
    }
}
