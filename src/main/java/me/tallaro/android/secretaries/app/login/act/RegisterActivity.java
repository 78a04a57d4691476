/*
 * Registers a new account by phone, SMS code and password, optionally linking a third-party login
 * passed in as a UserInfo extra. The code button requests an SMS of type register only after
 * existPhone reports the number as unused. On submit, check() validates phone and password, then
 * either register or registeredThird is called. Both feed the shared registerSubscribe, which
 * stores the user, posts LoginEvent and finishes with RESULT_OK. A text watcher keeps the submit
 * button enabled only while phone, password and code hold text.
 */
package me.tallaro.android.secretaries.app.login.act;

import android.content.Intent;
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

import io.reactivex.disposables.Disposable;

import me.tallaro.android.base.activity.CmTitleBarActivity;
import me.tallaro.android.base.biz.user.UserManager;
import me.tallaro.android.secretaries.base.h5.H5Activity;
import me.tallaro.android.base.entity.UserEntity;
import me.tallaro.android.base.event.LoginEvent;
import me.tallaro.android.base.network.ApiService;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.utils.PhoneUtils;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.app.login.view.GetAuthCodeCompt;
import me.tallaro.android.secretaries.app.login.view.PasswordCompt;
import me.tallaro.sharesdk.UserInfo;

import org.greenrobot.eventbus.EventBus;

public class RegisterActivity extends CmTitleBarActivity {

    /**
     * Extra key for a Parcelable UserInfo. When it is present, submitting registers through
     * registeredThird instead of register.
     */
    public static final String KEY_THIRD_EXTRA = "third_extra";
    private static final int REQUEST_ORLE_SELECT = 1;
    @BindView(R.id.inputPhone)
    EditText inputPhone;
    @BindView(R.id.inputPassword)
    PasswordCompt inputPassword;
    @BindView(R.id.getAuthCodeCompt)
    GetAuthCodeCompt getAuthCodeCompt;
    @BindView(R.id.atOnceRegister)
    Button atOnceRegister;

    /**
     * Countdown values for GetAuthCodeCompt.startCountDown, started only for an unused number.
     */
    private final long COUNT_DOWN_TOTAL = 120500; //倒计时总时长 (ms)
    private final long COUNT_DOWN_INTERVAL = 1000; //倒计时频率 (ms)

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_register;
    }

    @Override
    protected void onTitleInited(Bundle savedInstanceState) {
        setWhiteTheme();
        setCmTitle(R.string.register);
        initView();
    }

    /**
     * Limits password input to ASCII letters and digits, as on the reset screen. One watcher
     * covers phone, password and code.
     */
    private void initView() {
        RegisterFormWatcher watcher = new RegisterFormWatcher();
        inputPassword.setOpenEyes();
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
        inputPassword.getEdtText().addTextChangedListener(watcher);
        inputPhone.addTextChangedListener(watcher);
        getAuthCodeCompt.getInputCode().addTextChangedListener(watcher);
    }

    /**
     * Shared subscriber for both registration calls, so success and error handling are the same
     * whichever path was taken.
     */
    RxSubscribe<UserEntity> registerSubscribe = new RxSubscribe<UserEntity>() {
        @Override
        protected void _onNext(UserEntity userEntity) {
            onRegisterSuccess(userEntity);
        }

        @Override
        public void onSubscribe(Disposable d) {
            addSubscription(d);
        }

        // Saves the user before posting LoginEvent, so listeners see the new login state.
        // RESULT_OK tells a caller that started this screen for a result that registration
        // succeeded.
        protected void onRegisterSuccess(UserEntity userBean) {
            UserManager.getInstance().saveUser(userBean);
            EventBus.getDefault().post(new LoginEvent());
            ToastUtils.show(RegisterActivity.this, "注册成功~");
            setResult(RESULT_OK);
            finish();
        }

        @Override
        protected void _onError(String code, String message) {
            ToastUtils.show(RegisterActivity.this, message);
        }

        @Override
        protected void _onComplete() {
            // Re-enables the submit button that onClick disabled.
            dismissLoading();
            atOnceRegister.setEnabled(true);
        }
    };

    /**
     * One handler for the submit button, the protocol link and the code button, switching on the
     * view id.
     */
    @OnClick({R.id.atOnceRegister, R.id.tv_protocol, R.id.code_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.atOnceRegister:
                // check() shows its own toast on failure.
                if (!check()) {
                    return;
                }
                atOnceRegister.setEnabled(false);
                String phone = inputPhone.getText().toString().trim();
                String password = inputPassword.getText().trim();
                String authCode = getAuthCodeCompt.getText();
                // A null extra means plain phone registration.
                UserInfo userInfo = getIntent().getParcelableExtra(KEY_THIRD_EXTRA);
                if (userInfo == null) {
                    RepoProvider.getInstance().getProfileRepo().register(phone, authCode, password)
                            .subscribe(registerSubscribe);
                } else {
                    // Gender and platform are sent as enum ordinals, so reordering either enum's
                    // constants changes the numbers sent to the server.
                    RepoProvider.getInstance()
                            .getProfileRepo()
                            .registeredThird(userInfo.getUserId(), userInfo.getNickname(), userInfo.getAvatar(),
                                    userInfo.getGender().ordinal(), userInfo.getPlatform().ordinal(),
                                    phone, password, authCode)
                            .subscribe(registerSubscribe);
                }
                break;
            case R.id.tv_protocol:
                // Opens the registration terms page in H5Activity with a title bar, using the base
                // H5 URL plus a fixed path.
                Intent intent = new Intent(this, H5Activity.class);
                intent.putExtra("web_url", ApiService.getInstance().getBaseH5Url() + "/zhime-v1.1/#/other/registPro");
                intent.putExtra("variable_has_title_bar", true);
                startActivity(intent);
                break;
            case R.id.code_btn:
                final String phone2 = inputPhone.getText().toString().trim();
                // Empty and malformed numbers get different toasts before any request is made.
                if (TextUtils.isEmpty(phone2)) {
                    ToastUtils.show(getApplication(), R.string.hint_empty_phone);
                    return;
                } else if (!PhoneUtils.isValidPhone(phone2)) {
                    ToastUtils.show(getApplicationContext(),R.string.hint_empty_phone_wrong);
                    return;
                }
                RepoProvider.getInstance().getProfileRepo()
                        .existPhone(phone2)
                        .subscribe(new RxSubscribe<Boolean>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                addSubscription(d);
                            }

                            @Override
                            protected void _onNext(Boolean aBoolean) {
                                // Only an unused number may receive a register code. A registered
                                // one gets a toast and no countdown.
                                if (!aBoolean) {
                                    getAuthCodeCompt.startCountDown(COUNT_DOWN_TOTAL, COUNT_DOWN_INTERVAL);
                                    RepoProvider.getInstance().getProfileRepo()
                                            .codeService(phone2, "register")
                                            .subscribe(new RxSubscribe<Boolean>() {
                                                @Override
                                                public void onSubscribe(Disposable d) {

                                                }

                                                @Override
                                                protected void _onError(String code, String message) {
                                                    ToastUtils.show(getApplicationContext(), message);
                                                }

                                                @Override
                                                protected void _onNext(Boolean success) {
                                                    if (success) {
                                                        ToastUtils.show(getApplicationContext(), getString(R.string.send_sms_success));
                                                    } else {
                                                        // A false send result is shown as the send-failure
                                                        // string through _onError.
                                                        _onError("", getString(R.string.send_sms_fail));
                                                    }
                                                }

                                                @Override
                                                protected void _onComplete() {

                                                }
                                            });
                                } else {
                                    ToastUtils.show(RegisterActivity.this, "手机号已注册");
                                }
                            }

                            @Override
                            protected void _onError(String code, String message) {
                                ToastUtils.show(getApplicationContext(), message);
                            }

                            @Override
                            protected void _onComplete() {

                            }
                        });
                break;
        }
    }

    /**
     * Checks the phone format and a trimmed password length of 6 to 18 inclusive; the code is not
     * examined here. Example: "abc12" (5 characters) fails the minimum, while "abc123" passes.
     */
    private boolean check() {
        if (!PhoneUtils.isValidPhone(inputPhone.getText().toString().trim())) {
            ToastUtils.show(getApplicationContext(), R.string.hint_empty_phone_wrong);
            return false;
        } else {
            String password = inputPassword.getText().trim();
            if (password.length() < 6) {
                ToastUtils.show(RegisterActivity.this, R.string.password_min_length);
                return false;
            } else if (password.length() > 18) {
                ToastUtils.show(RegisterActivity.this, R.string.password_max_length);
                return false;
            }
            return true;
        }
    }


    /**
     * Enables submit only while phone, password and code are all non-empty after trimming. Format
     * and length are left to check() on click.
     */
    private class RegisterFormWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            final String password = inputPassword.getText().trim();
            String phone = inputPhone.getText().toString().trim();
            String code = getAuthCodeCompt.getText().trim();
            if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(password) && !TextUtils.isEmpty(code)) {
                atOnceRegister.setEnabled(true);
            } else {
                atOnceRegister.setEnabled(false);
            }
        }
    }
}
