/*
 * Lets a user reset a password by phone number. The code button first confirms through existPhone
 * that the number is registered, then requests an SMS code of type resetPW. Submitting sends
 * phone, code and new password to the profile repository's forget call. A shared text watcher
 * keeps the reset button enabled only while all four fields hold text, and check() validates the
 * form fully before the request goes out. A successful reset ends the session through logout(),
 * which finishes every tracked activity except MainActivity and goes to login. Each Rx
 * subscription is handed to addSubscription.
 */
package me.tallaro.android.secretaries.app.login.act;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.NumberKeyListener;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;

import io.reactivex.disposables.Disposable;

import me.tallaro.android.base.activity.CmTitleBarActivity;
import me.tallaro.android.base.biz.user.UserManager;
import me.tallaro.android.base.event.LogoutEvent;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.utils.ActivityTracker;
import me.tallaro.android.base.utils.PhoneUtils;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.app.MainActivity;
import me.tallaro.android.secretaries.app.login.view.GetAuthCodeCompt;
import me.tallaro.android.secretaries.app.login.view.PasswordCompt;

import org.greenrobot.eventbus.EventBus;

/**
 * Route path under which ARouter can open this screen; callers may pass the phone and modify_pwd
 * extras read in initView.
 */
@Route(path = "/app/FindPasswordActivity")
public class FindPasswordActivity extends CmTitleBarActivity {

    @BindView(R.id.inputPhone)
    EditText inputPhone;
    @BindView(R.id.inputPassword)
    PasswordCompt inputPassword;
    @BindView(R.id.inputPasswordAgain)
    PasswordCompt inputPasswordAgain;
    @BindView(R.id.getAuthCodeCompt)
    GetAuthCodeCompt getAuthCodeCompt;
    @BindView(R.id.resetPassword)
    Button resetPassword;
    /**
     * Countdown handed to GetAuthCodeCompt.startCountDown: 120500 ms total at 1000 ms steps. It
     * starts only after the phone is confirmed as registered.
     */
    private final long COUNT_DOWN_TOTAL = 120500; //倒计时总时长 (ms)
    private final long COUNT_DOWN_INTERVAL = 1000; //倒计时频率 (ms)


    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_find_password;
    }

    /**
     * Sets theme and title, then calls initView, which relies on the bound view fields.
     */
    @Override
    protected void onTitleInited(Bundle savedInstanceState) {
        setWhiteTheme();
        setCmTitle(R.string.reset_password);
        initView();
    }

    /**
     * Prefills the phone from the phone extra and wires input filters and the form watcher to the
     * four inputs.
     */
    private void initView() {
        String phone = getIntent().getStringExtra("phone");
        boolean isModifyPwd = getIntent().getBooleanExtra("modify_pwd", false);
        inputPhone.setText(phone);
        //如果是修改密码
        if (isModifyPwd) {
            // In modify mode the prefilled phone can be neither edited nor focused, so the reset
            // goes to the number the caller passed in.
            inputPhone.setEnabled(false);
            inputPhone.setFocusable(false);
            inputPhone.setFocusableInTouchMode(false);
        }
        // One watcher instance serves all four fields, so any edit re-evaluates the whole form.
        FindPasswordFormWatcher watcher = new FindPasswordFormWatcher();
        inputPassword.setOpenEyes();
        // NumberKeyListener drops any typed character outside the accepted set, here ASCII digits
        // and letters only. getInputType makes the keyboard a text password one. Example: typing
        // "ab#1" leaves "ab1".
        inputPassword.getEdtText().setKeyListener(new NumberKeyListener() {

            @Override
            @NonNull
            protected char[] getAcceptedChars() {
                return "0123456789qwertyuiopasdfghjklzxcvbnmQWERTYUIOPASDFGHJKLZXCVBNM".toCharArray();
            }

            @Override
            public int getInputType() {
                return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
            }
        });
        inputPasswordAgain.setOpenEyes();
        // Same filter as the first password field, so both entries accept the same characters and
        // can compare equal.
        inputPasswordAgain.getEdtText().setKeyListener(new NumberKeyListener() {
            @Override
            @NonNull
            protected char[] getAcceptedChars() {
                return "0123456789qwertyuiopasdfghjklzxcvbnmQWERTYUIOPASDFGHJKLZXCVBNM".toCharArray();
            }

            @Override
            public int getInputType() {
                return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
            }
        });
        inputPasswordAgain.getEdtText().setHint("请再次输入新密码");
        inputPassword.getEdtText().addTextChangedListener(watcher);
        inputPasswordAgain.getEdtText().addTextChangedListener(watcher);
        inputPhone.addTextChangedListener(watcher);
        getAuthCodeCompt.getInputCode().addTextChangedListener(watcher);
    }

    /**
     * Serves both the reset button and the code button. The phone is read once before the switch
     * and captured by the callbacks below.
     */
    @OnClick({R.id.resetPassword, R.id.code_btn})
    public void onClick(View view) {
        final String phone = inputPhone.getText().toString().trim();
        switch (view.getId()) {
            case R.id.resetPassword:
                // check() shows its own toast on failure. The button is disabled to block a second
                // submit until _onComplete re-enables it.
                if (!check()) return;
                resetPassword.setEnabled(false);
                showLoading();
                // Arguments are the phone, the trimmed SMS code and the trimmed new password, in
                // that order.
                RepoProvider.getInstance().getProfileRepo().forget(phone, getAuthCodeCompt.getEditText().getText().toString().trim(), inputPassword.getText().trim())
                        .subscribe(new RxSubscribe<Boolean>() {
                            @Override
                            protected void _onError(String code, String message) {
                                ToastUtils.show(FindPasswordActivity.this, message);
                            }

                            @Override
                            protected void _onNext(Boolean success) {
                                // A false result is routed to _onError with a generic failure
                                // message, so the user gets a toast either way.
                                if (success) {
                                    // A successful reset ends the current session before the
                                    // success toast, so the user has to log in again.
                                    logout();
                                    ToastUtils.show(FindPasswordActivity.this,"重置密码成功~");
                                } else {
                                    _onError("","重置密码失败~");
                                }
                            }

                            @Override
                            protected void _onComplete() {
                                // Clears the loading state and restores the button for another
                                // attempt.
                                dismissLoading();
                                resetPassword.setEnabled(true);
                            }

                            @Override
                            public void onSubscribe(Disposable d) {
                                // Hands the disposable to the activity so this request is tracked
                                // with its other subscriptions.
                                addSubscription(d);
                            }
                        });
                break;
            case R.id.code_btn:
                // checkPhone shows its own toast for an empty or malformed number.
                if (!checkPhone()) {
                    return;
                }
                RepoProvider.getInstance().getProfileRepo()
                        .existPhone(phone)
                        .subscribe(new RxSubscribe<Boolean>() {
                            @Override
                            protected void _onNext(Boolean aBoolean) {
                                // A registered number is required here, the opposite of the
                                // register screen. The countdown starts before the send result
                                // arrives, and the code type requested is resetPW.
                                if (aBoolean) {
                                    getAuthCodeCompt.startCountDown(COUNT_DOWN_TOTAL, COUNT_DOWN_INTERVAL);
                                    RepoProvider.getInstance().getProfileRepo()
                                            .codeService(phone, "resetPW")
                                            .subscribe(new RxSubscribe<Boolean>() {
                                                @Override
                                                protected void _onError(String code, String message) {
                                                    ToastUtils.show(FindPasswordActivity.this, message);
                                                }

                                                @Override
                                                protected void _onNext(Boolean success) {
                                                    if (success) {
                                                        ToastUtils.show(FindPasswordActivity.this, getString(R.string.send_sms_success));
                                                    } else {
                                                        // A false send result is shown as the send-failure
                                                        // string through _onError.
                                                        _onError("", getString(R.string.send_sms_fail));
                                                    }
                                                }

                                                @Override
                                                protected void _onComplete() {

                                                }

                                                @Override
                                                public void onSubscribe(Disposable d) {
                                                    addSubscription(d);
                                                }
                                            });
                                } else {
                                    ToastUtils.show(FindPasswordActivity.this, "手机号还未注册");
                                }
                            }

                            @Override
                            protected void _onError(String code, String message) {
                                ToastUtils.show(FindPasswordActivity.this, message);
                            }

                            @Override
                            protected void _onComplete() {

                            }

                            @Override
                            public void onSubscribe(Disposable d) {
                                addSubscription(d);
                            }
                        });
                break;
        }
    }

    /**
     * 注销
     */
    private void logout() {
        showLoading();
        // Guests skip the server call and go straight to login after the activity stack is trimmed
        // to MainActivity. Other users are logged out on the server first.
        if (UserManager.getInstance().isGuest()) {
            ActivityTracker.getInstance().finishAllExcept(MainActivity.class);
            UserManager.getInstance().goToLogin();
        } else {
            RepoProvider.getInstance()
                    .getProfileRepo()
                    .logout()
                    .subscribe(new RxSubscribe<Boolean>() {
                        @Override
                        protected void _onNext(Boolean results) {
                            // Local user data is cleared and LogoutEvent posted only when the
                            // server returns true. A false result leaves the user logged in, and
                            // only the loading state is dismissed.
                            if (results) {
                                UserManager.getInstance().clear();
                                EventBus.getDefault().post(new LogoutEvent());
                                ActivityTracker.getInstance().finishAllExcept(MainActivity.class);
                                UserManager.getInstance().goToLogin();
                            }
                        }

                        @Override
                        protected void _onError(String code, String message) {
                            ToastUtils.show(FindPasswordActivity.this, message);
                        }

                        @Override
                        protected void _onComplete() {
                            dismissLoading();
                        }

                        @Override
                        public void onSubscribe(Disposable d) {
                            addSubscription(d);
                        }
                    });
        }
    }

    /**
     * Empty and badly formatted numbers get different toasts. Returns true only for a non-empty
     * number that passes PhoneUtils.isValidPhone.
     */
    private boolean checkPhone() {
        String phone = inputPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show(getApplicationContext(), R.string.hint_empty_phone);
            return false;
        } else if (!PhoneUtils.isValidPhone(phone)) {
            ToastUtils.show(getApplicationContext(), R.string.hint_empty_phone_wrong);
            return false;
        }
        return true;
    }

    /**
     * Validates in order: phone format, non-empty code, password length, then match. It stops at
     * the first failure and shows its toast. Length is counted after trimming and must be 6 to 18
     * inclusive: 5 characters fails the minimum, 19 fails the maximum, and 18 passes.
     */
    private boolean check() {
        if (!PhoneUtils.isValidPhone(inputPhone.getText().toString().trim())) {
            ToastUtils.show(getApplicationContext(), R.string.hint_empty_phone_wrong);
            return false;
        } else if (TextUtils.isEmpty(getAuthCodeCompt.getEditText().getText().toString().trim())) {
            ToastUtils.show(FindPasswordActivity.this, R.string.hint_empty_code_wrong);
            return false;
        } else {
            String pw = inputPassword.getText().toString().trim();
            String pwAgain = inputPasswordAgain.getText().toString().trim();

            if (pw.length() < 6) {
                ToastUtils.show(FindPasswordActivity.this, R.string.password_min_length);
                return false;
            } else if (pw.length() > 18) {
                ToastUtils.show(FindPasswordActivity.this, R.string.password_max_length);
                return false;
            } else if (!TextUtils.equals(pw, pwAgain)) {
                ToastUtils.show(FindPasswordActivity.this, R.string.password_inconformity);
                return false;
            }
            return true;
        }
    }

    /**
     * 表单检查器.
     */
    private class FindPasswordFormWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String pw = inputPassword.getText().toString().trim();
            String pwAgain = inputPasswordAgain.getText().toString().trim();
            String phone = inputPhone.getText().toString().trim();
            String code = getAuthCodeCompt.getText().toString().trim();
            if (!TextUtils.isEmpty(phone)
                    && !TextUtils.isEmpty(pw)
                    && !TextUtils.isEmpty(pwAgain)
                    && !TextUtils.isEmpty(code)) {
                resetPassword.setEnabled(true);
            } else {
                resetPassword.setEnabled(false);
            }
        }
    }
}
