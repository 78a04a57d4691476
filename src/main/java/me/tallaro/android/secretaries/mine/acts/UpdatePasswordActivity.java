/*
 * Changes the login password and then forces a fresh login. One text watcher, shared by the three
 * inputs, keeps the confirm button enabled only while all of them are non-empty. A click must pass
 * checkParam before changePwd sends the old password, the new one and the repeated new one. On
 * success the app logs out, clears the stored account and starts the main page followed by the
 * login page. On failure the server's message is shown and the button is re-enabled.
 */
package me.tallaro.android.secretaries.mine.acts;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;
import butterknife.OnClick;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.base.MainActivity;
import me.tallaro.android.secretaries.base.SecretariesApp;
import me.tallaro.android.secretaries.common.CmTitleBarActivity;
import me.tallaro.android.secretaries.common.ToastUtils;
import me.tallaro.android.secretaries.common.utils.AccountManager;
import me.tallaro.android.secretaries.login.activity.LoginActivity;
import me.tallaro.android.secretaries.login.mtop.MtopInfoCallback;
import me.tallaro.android.secretaries.login.mtop.MtopRequestSender;
import me.tallaro.android.secretaries.mine.request.EditPwdRequest;
import me.tallaro.widgets.InputLayout;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * 修改登录密码页面
 */
public class UpdatePasswordActivity extends CmTitleBarActivity {

    /**
     * A single instance is registered on all three inputs, so an edit in any of them rechecks
     * every field.
     */
    private PasswordTextWatcher mState;

    @Bind(R.id.input_old_password)
    InputLayout ilOldPassword;
    @Bind(R.id.input_new_password)
    InputLayout ilNewPassword;
    @Bind(R.id.input_confirm_password)
    InputLayout ilConfirmPassword;

    @Bind(R.id.btn_confirm)
    Button btnConfirm;

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_update_password;
    }

    @Override
    protected void onTitleInited(Bundle savedInstanceState) {
        setCmTitle(R.string.update_secretaries_password);
        mState = new PasswordTextWatcher();
        ilOldPassword.addTextChangedListener(mState);
        ilNewPassword.addTextChangedListener(mState);
        ilConfirmPassword.addTextChangedListener(mState);
    }



    @OnClick(R.id.btn_confirm)
    public void onClick(final View view) {
        if (checkParam()) {
            changePwd(view);
        }
    }

    private void changePwd(final View view) {
        // Disabling the clicked button blocks a second submission until one of the callbacks
        // enables it again.
        view.setEnabled(false);

        showLoading();
        final EditPwdRequest request = new EditPwdRequest();
        request.setPass(ilOldPassword.getText());
        request.setNewPass(ilNewPassword.getText());
        request.setNewPass2(ilConfirmPassword.getText());


        MtopRequestSender.send(request,
                new MtopInfoCallback() {
                    @Override
                    public void success(MtopResponse mtopResponse, IMTOPDataObject baseOutDo, String response) {
                        view.setEnabled(true);
                        // Success does not end here: logout runs first, and the loading indicator
                        // stays up until its callback.
                        SecretariesApp.getInstance().logout(new SecretariesApp.LogoutCallback() {
                            @Override
                            public void logout() {
                                dismissLoading();
                                AccountManager.getInstance().clear();
                                // MainActivity is started before LoginActivity, so the login page
                                // is the last one launched.
                                startActivity(new Intent(UpdatePasswordActivity.this, MainActivity.class));
                                startActivity(new Intent(UpdatePasswordActivity.this, LoginActivity.class));
                            }
                        });
                    }

                    @Override
                    public void error(MtopResponse mtopResponse, IMTOPDataObject stringMtopBaseOutDo, String retCode, String retMsg) throws Exception {
                        view.setEnabled(true);
                        dismissLoading();
                        ToastUtils.show(UpdatePasswordActivity.this, retMsg);
                    }
                });

    }

    /**
     * 验证参数是否完整或合法
     */
    private boolean checkParam() {
        // Checks run in order, and only the first failure is toasted. Emptiness is judged on
        // trimmed text, but the equality and length checks use the raw text. For example, new and
        // confirm both set to abc12 pass the first four checks and fail on length 5 < 6.
        boolean flag = false;
        if (TextUtils.isEmpty(ilOldPassword.getText().trim())) {
            ToastUtils.show(this, R.string.hint_empty_passwd);
        } else if (TextUtils.isEmpty(ilNewPassword.getText().trim())) {
            ToastUtils.show(this, R.string.hint_empty_passwd_new);
        } else if (TextUtils.isEmpty(ilConfirmPassword.getText().trim())) {
            ToastUtils.show(this, R.string.hint_empty_passwd_confirm);
        } else if (!ilNewPassword.getText().equals(ilConfirmPassword.getText())) {
            ToastUtils.show(this, R.string.hint_not_equal_pwd);
        } else if(ilNewPassword.getText().length() < 6) {
            ToastUtils.show(this, R.string.password_min_length);
        } else {
            flag = true;
        }
        return flag;
    }

    private class PasswordTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Untrimmed text is tested here, so spaces alone enable the button; checkParam then
            // rejects them as empty on click.
            if (!TextUtils.isEmpty(ilOldPassword.getText()) && !TextUtils.isEmpty(ilNewPassword.getText())
                    && !TextUtils.isEmpty(ilConfirmPassword.getText())) {
                btnConfirm.setEnabled(true);
            } else {
                btnConfirm.setEnabled(false);
            }
        }
    }



}
