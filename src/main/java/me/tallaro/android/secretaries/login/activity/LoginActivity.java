/*
 * Drives a login screen that offers phone-and-password login, third-party sign-in through ShareSDK
 * for WeChat, Weibo and QQ, and links to registration and password reset. A successful login of
 * either kind is announced with a local broadcast carrying the server's raw result string under
 * "user_login_json", after which the screen finishes. Third-party sign-in first fetches the
 * platform user, builds a UserInfo from it and asks the server whether that account is bound.
 * Error code "5000" opens registration with the UserInfo instead. Registration is started for a
 * result, and an OK result closes this screen too.
 */
package me.tallaro.android.secretaries.login.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;

import com.orhanobut.logger.Logger;

import framework.util.ValidateUtils;

import java.util.HashMap;

import me.tallaro.android.secretaries.common.CmTitleBarActivity;
import me.tallaro.android.secretaries.common.ToastUtils;
import me.tallaro.android.secretaries.login.R;
import me.tallaro.android.secretaries.login.mtop.MtopInfoCallback;
import me.tallaro.android.secretaries.login.mtop.MtopRequestSender;
import me.tallaro.android.secretaries.login.request.IsBindRequest;
import me.tallaro.android.secretaries.login.request.LoginRequest;
import me.tallaro.sharesdk.UserInfo;
import me.tallaro.widgets.InputLayout;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

public class LoginActivity extends CmTitleBarActivity implements View.OnClickListener {
    /**
     * Tag used for the Logger output of ThirdLoginListener.
     */
    private static final String TAG = LoginActivity.class.getSimpleName();
    private InputLayout ilPhone;
    private InputLayout ilPassword;
    private LoginButtonWatcher mLoginButtonWatcher;
    private Button btnSecret;
    /**
     * Request code shared by the plain register link and the unbound third-party path, so
     * onActivityResult treats both alike.
     */
    private static final int REQUEST_REGISTER = 1;

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_login;
    }

    @Override
    protected void onTitleInited(Bundle savedInstanceState) {
        final TextView tv = (TextView) findViewById(R.id.tv_learn_secret);
        // Underlines the learn-more link by replacing the paint's flags, then turns anti-aliasing
        // back on because setFlags overwrites it.
        tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv.getPaint().setAntiAlias(true);
        tv.setOnClickListener(this);

        findViewById(R.id.tv_register).setOnClickListener(this);
        findViewById(R.id.tv_forget_psd).setOnClickListener(this);

        findViewById(R.id.img_login_wechat).setOnClickListener(this);
        findViewById(R.id.img_login_weibo).setOnClickListener(this);
        findViewById(R.id.img_login_qq).setOnClickListener(this);

        ilPhone = (InputLayout) findViewById(R.id.input_phone);
        ilPassword = (InputLayout) findViewById(R.id.input_password);
        btnSecret = (Button) findViewById(R.id.btn_enter_secret);
        btnSecret.setOnClickListener(this);
        // One watcher serves both fields, so editing either one re-evaluates the login button.
        mLoginButtonWatcher = new LoginButtonWatcher();
        ilPhone.addTextChangedListener(mLoginButtonWatcher);
        ilPassword.addTextChangedListener(mLoginButtonWatcher);
    }

    /**
     * Routes each clickable view registered in onTitleInited by its id; the three social icons
     * differ only in the platform they pass to thirdLogin.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_register) {
            startActivityForResult(new Intent(LoginActivity.this, RegisterActivity.class), REQUEST_REGISTER);
        } else if (id == R.id.tv_forget_psd) {
            startActivity(new Intent(LoginActivity.this, ForgetPsdActivity.class));
        } else if (id == R.id.img_login_wechat) {
            thirdLogin(ShareSDK.getPlatform(Wechat.NAME), v);
        } else if (id == R.id.img_login_weibo) {
            thirdLogin(ShareSDK.getPlatform(SinaWeibo.NAME), v);
        } else if (id == R.id.img_login_qq) {
            thirdLogin(ShareSDK.getPlatform(QQ.NAME), v);
        } else if (id == R.id.btn_enter_secret) {
            // The login button fires only after checkLoginParams passes; otherwise that method
            // shows its own toast.
            if (checkLoginParams()) {
                doLogin(v);
            }
        } else if (id == R.id.tv_learn_secret) {
            // The learn-more link leaves without logging in: it broadcasts the Other action
            // locally and closes the screen.
            Intent intent = new Intent();
            intent.setAction("huha.me.login.state.action.Other");
            LocalBroadcastManager.getInstance(LoginActivity.this).sendBroadcast(intent);
            finish();
        }
    }

    /**
     * Disables the tapped button until a callback arrives, which blocks duplicate submissions, and
     * sends the trimmed account and password. On success the raw result string is broadcast under
     * the Login action before the screen finishes; on error the server message is toasted.
     */
    private void doLogin(final View v) {
        v.setEnabled(false);
        showLoading();
        LoginRequest loginRequest = new LoginRequest();
        loginRequest.setAccountOrPhoneOrEmail(ilPhone.getText().trim());
        loginRequest.setPassWd(ilPassword.getText().trim());
        MtopRequestSender.send(loginRequest, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse response, IMTOPDataObject dataObject, String result) {
                dismissLoading();
                Intent intent = new Intent();
                intent.setAction("huha.me.login.state.action.Login");
                intent.putExtra("user_login_json", result);
                LocalBroadcastManager.getInstance(LoginActivity.this).sendBroadcast(intent);
                finish();
                v.setEnabled(true);
            }

            @Override
            public void error(MtopResponse response, IMTOPDataObject dataObject, String errorCode, String errorMsg) throws Exception {
                v.setEnabled(true);
                dismissLoading();
                ToastUtils.show(LoginActivity.this, errorMsg);
            }
        });
    }

    /**
     * Validates only the phone field, using its untrimmed text: the length must be exactly 11, and
     * then ValidateUtils.isMobilePhone must accept it. Each failure toasts and returns false.
     * Example: a 10-character entry fails the first check and never reaches the format check. The
     * password is not checked here; the watcher only requires it to be non-empty.
     */
    private boolean checkLoginParams() {
        boolean phoneRight = false;
        String phone = ilPhone.getText();
        int length = phone.length();
        if (length != 11) {
            ToastUtils.show(LoginActivity.this, "请输入11位的手机号码~");
            return phoneRight;
        }
        if (!ValidateUtils.isMobilePhone(phone)) {

            me.tallaro.utils.ToastUtils.show(getApplicationContext(), "手机号格式不合法~");
            return phoneRight;
        }
        phoneRight = true;
        return phoneRight;
    }

    /**
     * A null platform from ShareSDK gets a toast; otherwise the tapped icon stays disabled until
     * ThirdLoginListener answers. removeAccount(true) drops any stored authorization so each
     * attempt signs in again, and showUser(null) asks for the current user's info, which is
     * delivered to the listener.
     */
    private void thirdLogin(Platform platform, View v) {
        if (platform == null) {
            Toast.makeText(LoginActivity.this, "不存在平台，请检查后重试~", Toast.LENGTH_SHORT).show();
        } else {
            v.setEnabled(false);
            platform.removeAccount(true);
            platform.SSOSetting(false);
            platform.setPlatformActionListener(new ThirdLoginListener(v));
            platform.showUser(null);
        }
    }

    private class LoginButtonWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Enables login only while both fields are non-empty; whitespace counts, since the
            // text is not trimmed here.
            if (!TextUtils.isEmpty(ilPhone.getText()) && !TextUtils.isEmpty(ilPassword.getText())) {
                btnSecret.setEnabled(true);
            } else {
                btnSecret.setEnabled(false);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK from registration means the user is done, so this screen closes as well;
        // other results leave it open.
        if (resultCode == RESULT_OK && requestCode == REQUEST_REGISTER) {
            finish();
        }
    }

    /**
     * Receives the ShareSDK results for one sign-in attempt and re-enables the icon that started
     * it in every outcome. Each callback moves its view and toast work onto the UI thread through
     * runOnUiThread.
     */
    private class ThirdLoginListener implements PlatformActionListener {
        private final View clickedView;

        public ThirdLoginListener(View view) {
            clickedView = view;
        }

        @Override
        public void onComplete(final Platform platform, int i, HashMap<String, Object> stringObjectHashMap) {
            Logger.t(TAG).i("onComplete platform " + platform + " ,i " + i + " ,hasMap" + stringObjectHashMap);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    clickedView.setEnabled(true);
                    // Gender maps "m" and "f" to MALE and FEMALE; any other value, null included,
                    // becomes UN_KNOWN.
                    final PlatformDb db = platform.getDb();
                    String gender = db.getUserGender();
                    final UserInfo user = new UserInfo();
                    if ("m".equals(gender)) {
                        user.setGender(UserInfo.Gender.MALE);
                    } else if ("f".equals(gender)) {
                        user.setGender(UserInfo.Gender.FEMALE);
                    } else {
                        user.setGender(UserInfo.Gender.UN_KNOWN);
                    }

                    // The platform type is set by comparing names with the three supported
                    // platforms; a platform that matches none leaves it unset.
                    if (ShareSDK.getPlatform(Wechat.NAME).getName().equals(platform.getName())) {
                        user.setPlatformType(UserInfo.PlatformType.WECHAT);
                    } else if (ShareSDK.getPlatform(QQ.NAME).getName().equals(platform.getName())) {
                        user.setPlatformType(UserInfo.PlatformType.QQ);
                    } else if (ShareSDK.getPlatform(SinaWeibo.NAME).getName().equals(platform.getName())) {
                        user.setPlatformType(UserInfo.PlatformType.SINA_WEIBO);
                    }

                    user.setIcon(db.getUserIcon());

                    // A non-empty unionid from the platform store is preferred as the uid;
                    // otherwise the platform user id is used.
                    String unionId = platform.getDb().get("unionid");
                    if (!TextUtils.isEmpty(unionId)) {
                        user.setUid(unionId);
                    } else {
                        user.setUid(db.getUserId());
                    }
                    user.setName(db.getUserName());
                    //先判断是否绑定
                    showLoading();
                    IsBindRequest request = new IsBindRequest();
                    request.setUid(user.getUid());
                    // The platform type is sent as its enum ordinal, so reordering the
                    // UserInfo.PlatformType constants changes the number the server receives.
                    request.setPlatformType(user.getPlatformType().ordinal());
                    MtopRequestSender.send(request, new MtopInfoCallback() {
                        @Override
                        public void success(MtopResponse response, IMTOPDataObject dataObject, String result) {
                            dismissLoading();
                            Intent intent = new Intent();
                            intent.setAction("huha.me.login.state.action.Login");
                            intent.putExtra("user_login_json", result);
                            LocalBroadcastManager.getInstance(LoginActivity.this).sendBroadcast(intent);
                            finish();
                        }

                        @Override
                        public void error(MtopResponse response, IMTOPDataObject dataObject, String errorCode, String errorMsg) throws Exception {
                            dismissLoading();
                            // The unbound case opens registration prefilled with the UserInfo
                            // under "third_extra", using REQUEST_REGISTER so a completed
                            // registration also closes this screen; any other code just toasts the
                            // message.
                            if ("5000".equals(errorCode)) {//未绑定
                                Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
                                intent.putExtra("third_extra", user);
                                startActivityForResult(intent, REQUEST_REGISTER);
                            } else {
                                ToastUtils.show(LoginActivity.this, errorMsg);
                            }
                        }
                    });
                }
            });
        }

        @Override
        public void onError(Platform platform, int i, final Throwable throwable) {
            Logger.t(TAG).e("onError platform " + platform + " throwable " + throwable);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    clickedView.setEnabled(true);
                    // A missing WeChat client gets its own message; other failures append the
                    // throwable's message.
                    if (throwable instanceof WechatClientNotExistException) {
                        Toast.makeText(LoginActivity.this, "登录失败！微信客户端不存在~", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(LoginActivity.this, "登录失败！" + throwable.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }

        @Override
        public void onCancel(Platform platform, int i) {
            Logger.t(TAG).i("onCancel platform " + platform + " ,i " + i);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Cancelling only restores the icon and tells the user; no request is sent.
                    clickedView.setEnabled(true);
                    Toast.makeText(LoginActivity.this, "取消登录！", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
