/*
 * Shows the account-and-security screen. The title bar gets its string, the signed-in user's phone
 * number is formatted into tvPhone, and two rows open the phone-change and password-change
 * screens. onTitleInited relies on tvPhone already being bound when it runs.
 */
package me.tallaro.android.secretaries.mine.acts;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.base.SecretariesApp;
import me.tallaro.android.secretaries.common.CmTitleBarActivity;
import me.tallaro.android.secretaries.common.user.UserEntity;
import me.tallaro.android.secretaries.common.utils.PhoneFormatUtils;

/**
 * 账号与安全
 */
public class AccountsSecurityActivity extends CmTitleBarActivity {

  @Bind(R.id.tv_phone)
  TextView tvPhone;

  @Override
  protected int getContentLayoutRes() {
    return R.layout.activity_account_security;
  }

  @Override
  protected void onTitleInited(Bundle savedInstanceState) {
    setCmTitle(R.string.accounts_and_security);

    UserEntity entity = SecretariesApp.getInstance().getUserInfo();
    // With no user info, the phone text keeps whatever the layout set.
    if (entity != null) {
      tvPhone.setText(PhoneFormatUtils.format(entity.getPhone()));
    }
  }

  @OnClick({R.id.rl_update_phone,
      R.id.rl_login_password})
  public void onClick(View v) {
    // One handler serves both rows hooked up by the binder; any other id falls through and nothing
    // is started.
    switch (v.getId()) {
      case R.id.rl_update_phone:
        startActivity(new Intent(this, UpdatePhoneActivity.class));
        break;
      case R.id.rl_login_password:
        startActivity(new Intent(this, UpdatePasswordActivity.class));
        break;
    }
  }
}
