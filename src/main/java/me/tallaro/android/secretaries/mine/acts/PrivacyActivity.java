/*
 * Shows the privacy settings: two switches loaded from the stored contactsMatching and mobileShare
 * preferences, each defaulting to off, and a row that opens BlackListActivity. Switch toggles go
 * to a PrivacySwitchCheckListener per switch, while the row's tap arrives through onClick.
 */
package me.tallaro.android.secretaries.mine.acts;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.common.CmTitleBarActivity;
import me.tallaro.android.secretaries.common.utils.PreferenceUtils;
import me.tallaro.android.secretaries.mine.listener.PrivacySwitchCheckListener;

/**
 * 隐私设置 Activity
 */
public class PrivacyActivity extends CmTitleBarActivity {
    @Bind(R.id.switch_match_contact)
    SwitchCompat switchMatchContact;
    @Bind(R.id.switch_phone_share)
    SwitchCompat switchPhoneShare;

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_privacy;
    }

    @Override
    protected void onTitleInited(Bundle savedInstanceState) {
        setCmTitle(R.string.privacy);
        // The stored value is cast to boolean, so it must be a Boolean; when nothing is stored,
        // false applies.
        boolean contactsMatch = (boolean) PreferenceUtils.get(this, "contactsMatching", false);
        switchMatchContact.setChecked(contactsMatch);
        boolean mobileShare = (boolean) PreferenceUtils.get(this, "mobileShare", false);
        switchPhoneShare.setChecked(mobileShare);
        // Listeners are added only after setChecked, so restoring the saved states does not
        // trigger them.
        switchPhoneShare.setOnCheckedChangeListener(new PrivacySwitchCheckListener());
        switchMatchContact.setOnCheckedChangeListener(new PrivacySwitchCheckListener());
    }

    @OnClick(R.id.rl_black_list)
    public void onClick(View view) {
        // Only rl_black_list is handled; any other id falls through the switch and does nothing.
        switch (view.getId()) {
            case R.id.rl_black_list:
                startActivity(new Intent(this, BlackListActivity.class));
                break;
        }
    }
}
