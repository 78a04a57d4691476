/*
 * First step of changing the bound phone. The user enters the current password, which is
 * length-checked locally and then verified by the profile repository. A true result opens
 * BindPhoneNextActivity for a result, and when that activity returns RESULT_OK this fragment's
 * host activity also finishes with RESULT_OK. Next stays disabled while the password field is
 * empty.
 */
package me.tallaro.android.secretaries.module.profile.frag;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.disposables.Disposable;

import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.profile.act.BindPhoneNextActivity;
import me.tallaro.android.secretaries.module.profile.view.SettingPasswordCompt;

public class UpdateBindPhoneFragment extends BaseFragment {
  /**
   * Request code that onActivityResult matches to recognise the result from BindPhoneNextActivity.
   */
  private final static int REQUEST_MODIFY = 1;
  @BindView(R.id.comptPwd)
  SettingPasswordCompt comptPwd;
  @BindView(R.id.btnNext)
  Button btnNext;

  @Override
  public int getLayoutRes() {
    return R.layout.activity_update_bind_phone;
  }

  @Override
  protected void init(View contentView, Bundle savedInstanceState) {
    // The watcher goes on the inner EditText of the SettingPasswordCompt, so it fires on every
    // edit of the password.
    comptPwd.getEdtText().addTextChangedListener(ButtonState);
  }

  @OnClick(R.id.btnNext)
  public void onbtnNextClick() {
    // A failed length check shows its own toast and stops here. The length check reads
    // comptPwd.getText(), while the value sent is the trimmed EditText text.
    if (isNext()) {
      checkPass(comptPwd.getEdtText().getText().toString().trim());
    }
  }

  private boolean isNext() {
    String pwd1 = comptPwd.getText();
    // Accepts 6 to 10 characters inclusive: "abc123" (6) passes, while "abcde" (5) or an
    // 11-character entry shows password_min_length.
    if (pwd1.length() < 6 || pwd1.length() > 10) {
      ToastUtils.show(getContext(), R.string.password_min_length);
      return false;
    }
    return true;
  }

  /**
   * 检查当前密码是否存在
   */

  private void checkPass(String password) {
    showLoading();
    // Next is not disabled during the request; only the loading view marks the pending check.
    RepoProvider.getInstance().getProfileRepo().checkThePassword(password)
        .subscribe(new RxSubscribe() {
          @Override
          protected void _onNext(Object o) {
            handleResult((Boolean) o);
          }

          @Override
          protected void _onError(String code, String message) {
            ToastUtils.show(getContext(), message);
          }

          @Override
          protected void _onComplete() {
            dismissLoading();
          }

          protected void handleResult(Boolean success) {
            // A false result shows no message and keeps the user on this step.
            if (success) {
              startActivityForResult(new Intent(getContext(), BindPhoneNextActivity.class), REQUEST_MODIFY);
            }
          }

          @Override
          public void onSubscribe(Disposable d) {
            addSubscription(d);
          }
        });
  }

  private TextWatcher ButtonState = new TextWatcher() {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
      String text = comptPwd.getText();
      if (TextUtils.isEmpty(text)) {
        btnNext.setEnabled(false);
      } else {
        btnNext.setEnabled(true);
      }
    }
  };

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Any other request code, or a result other than RESULT_OK, leaves this screen open.
    if (requestCode == REQUEST_MODIFY && resultCode == Activity.RESULT_OK) {
      getActivity().setResult(Activity.RESULT_OK);
      getActivity().finish();
    }
  }
}
