/*
 * Shows three privacy switches whose starting states are read from preferences, each defaulting to
 * off. Each switch then gets its own PrivacySwitchCheckListener, which handles later changes.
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
 * 类描述：消息设置<br>
 */
public class MessageSettingActivity extends CmTitleBarActivity {
    @Bind(R.id.switch_friends)
    SwitchCompat switchFriends;
    @Bind(R.id.switch_company)
    SwitchCompat switchCompany;
    @Bind(R.id.switch_society)
    SwitchCompat switchSociety;

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_message_setting;
    }

    @Override
    protected void onTitleInited(Bundle savedInstanceState) {
        setCmTitle(R.string.secretaries_power);
        // The cast to Boolean relies on PreferenceUtils returning either a stored Boolean or the
        // false default.
        switchFriends.setChecked((Boolean) PreferenceUtils.get(this, "friendsEvaluation", false));
        switchCompany.setChecked((Boolean) PreferenceUtils.get(this, "companyEvaluation", false));
        switchSociety.setChecked((Boolean) PreferenceUtils.get(this, "societyEvaluation", false));
        // The listeners are set after setChecked, so restoring the saved states does not fire
        // them.
        switchFriends.setOnCheckedChangeListener(new PrivacySwitchCheckListener());
        switchCompany.setOnCheckedChangeListener(new PrivacySwitchCheckListener());
        switchSociety.setOnCheckedChangeListener(new PrivacySwitchCheckListener());
    }
}
