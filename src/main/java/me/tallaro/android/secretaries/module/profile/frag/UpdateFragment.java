/*
 * Change-password form with three SettingPasswordCompt fields: the old, the new and the repeated
 * new password. One shared TextWatcher enables the update button only when all three are
 * non-empty. A click runs isNext, which checks each length in turn and then that the two new
 * entries match, showing a toast at the first failure.
 */
package me.tallaro.android.secretaries.module.profile.frag;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.profile.view.SettingPasswordCompt;

public class UpdateFragment extends BaseFragment {

    @BindView(R.id.comptoldPwd)
    SettingPasswordCompt comptoldPwd;
    @BindView(R.id.comptNewPwd)
    SettingPasswordCompt comptNewPwd;
    @BindView(R.id.comptNewRepeatPwd)
    SettingPasswordCompt comptNewRepeatPwd;
    @BindView(R.id.btnUpdatePwd)
    Button btnUpdatePwd;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_update_pwd;
    }

    @Override
    protected void init(View contentView, Bundle savedInstanceState) {
        // The same watcher instance is added to all three EditTexts, so typing in any of them
        // re-evaluates all three.
        comptoldPwd.getEdtText().addTextChangedListener(ButtonState);
        comptNewPwd.getEdtText().addTextChangedListener(ButtonState);
        comptNewRepeatPwd.getEdtText().addTextChangedListener(ButtonState);
    }

    @OnClick(R.id.btnUpdatePwd)
    public void onUpdatePwdClick() {
        if (isNext()) {

        }
    }

    /**
     * Checks stop at the first failure, so only one toast appears, in this order: old length, new
     * length, repeat length, then equality. For example, old "abc123", new "pass1234" and repeat
     * "pass1235" pass every length check (6 to 10) and fail only the match, which shows
     * hint_empty_pwd_same.
     */
    private boolean isNext() {
        String pwd = comptoldPwd.getText();
        if (pwd.length() < 6 || pwd.length() > 10) {
            ToastUtils.show(getContext(), R.string.password_min_length);
            return false;
        }
        String newpwd = comptNewPwd.getText();
        if (newpwd.length() < 6 || newpwd.length() > 10) {
            ToastUtils.show(getContext(), R.string.password_min_length);
            return false;
        }
        String renewpwd = comptNewRepeatPwd.getText();
        if (renewpwd.length() < 6 || renewpwd.length() > 10) {
            ToastUtils.show(getContext(), R.string.password_min_length);
            return false;
        }
        // String.equals compares the exact characters, case included; the old password is never
        // compared with the new one.
        if (!newpwd.equals(renewpwd)) {
            ToastUtils.show(getContext(), R.string.hint_empty_pwd_same);
            return false;
        }
        return true;
    }

    //控制修改密码按钮的可否点击
    private TextWatcher ButtonState = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String oldpwd = comptoldPwd.getText();
            String edtpwd = comptNewPwd.getText();
            String edttwo = comptNewRepeatPwd.getText();
            // Emptiness alone decides the button state; lengths and matching are checked only on
            // click.
            if (TextUtils.isEmpty(oldpwd) || TextUtils.isEmpty(edtpwd) || TextUtils.isEmpty(edttwo)) {
                btnUpdatePwd.setEnabled(false);
            } else {
                btnUpdatePwd.setEnabled(true);
            }
        }
    };
}
