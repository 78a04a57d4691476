/*
 * Shows the SMS-code login form and restores the last phone number and its avatar. For a valid
 * phone number it starts a countdown on the code widget and requests a quick-login code. Through
 * LoginCallback it tells the host when the phone or code field changes, or when the user switches
 * back to password login. The host reads the entered values through getPhone and getCode. The
 * request's disposable is handed to addSubscription from the base fragment.
 */
package me.tallaro.android.secretaries.app.login.frag;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.disposables.Disposable;

import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.utils.PhoneUtils;
import me.tallaro.android.base.utils.SpUtils;
import me.tallaro.android.base.utils.image.ImageLoader;
import me.tallaro.android.base.widget.CircleImageView;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.app.login.inter.LoginCallback;
import me.tallaro.android.secretaries.app.login.view.GetAuthCodeCompt;

/**
 * 登录-验证码登录页面
 *
 */
public class LoginNoteFragment extends BaseFragment {

    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.edtPhone)
    EditText edtPhone;
    @BindView(R.id.getAuthCodeCompt)
    GetAuthCodeCompt getAuthCodeCompt;

    /**
     * These are the total and the step passed to startCountDown; the total is 120.5 times the 1000
     * interval.
     */
    private final long COUNT_DOWN_TOTAL=120500;
    private final long COUNT_DOWN_INTERVAL=1000;
    
    private LoginCallback loginCallback;

    @Override
    public int getLayoutRes() {
        return R.layout.frag_note_login;
    }

    @Override
    protected void init(View rootView, Bundle savedInstanceState) {
        initView();
    }

    //初始化界面
    private void initView() {
        // The same watcher listens to both the code input and the phone field, so typing in either
        // one refreshes the avatar and calls upDate.
        PhoneWatcher watcher=new PhoneWatcher();
        getAuthCodeCompt.getInputCode().addTextChangedListener(watcher);
        edtPhone.addTextChangedListener(watcher);
        
        String phone=SpUtils.get(getContext(),"last_phone","");
        if(!TextUtils.isEmpty(phone)){
            // setText fires the watcher added above, so the avatar check and upDate also run for
            // the restored number.
            edtPhone.setText(phone);
        }
        String iconUrl = SpUtils.get(getContext(), "icon_" + phone, "");
        ImageLoader.load(ivHead, iconUrl, R.mipmap.ic_head_logo_circle);
    }

    @OnClick({R.id.tvGoLogin, R.id.code_btn})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.tvGoLogin:
                //回到正常登录
                if (loginCallback != null) {
                    loginCallback.onClick(view);
                }
                break;
            case R.id.code_btn:
                //发送验证码
                getCodeRequest();
                break;
        }
    }

    //获取验证码
    private void getCodeRequest() {

        // An empty number and an invalid number each show their own toast and return before any
        // countdown or request starts.
        String phone = edtPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show(getContext(), R.string.hint_empty_phone);
            return;
        }
        if (!PhoneUtils.isValidPhone(phone)) {
            ToastUtils.show(getContext(), R.string.hint_empty_phone_wrong);
            return;
        }

        // The countdown starts before the request is sent, and nothing in this method cancels it
        // when sending fails.
        getAuthCodeCompt.startCountDown(COUNT_DOWN_TOTAL,COUNT_DOWN_INTERVAL);
        // Requests a code for the quickLogin purpose; the emitted value is read as a Boolean that
        // says whether the SMS was sent.
        RepoProvider.getInstance().getProfileRepo().codeService(phone, "quickLogin")
                .subscribe(new RxSubscribe() {
                    @Override
                    protected void _onNext(Object o) {
                        // The cast expects a Boolean; true shows the success toast, and false is
                        // passed to _onError with the failure text.
                        handleResult((Boolean) o);
                    }

                    protected void handleResult(Boolean result) {
                        if (result) {//发送成功
                            ToastUtils.show(getContext().getApplicationContext(), getString(R.string.send_sms_success));
                        } else {
                            // Passing an empty code sends a false result through the same toast
                            // path as a request error.
                            _onError("", getString(R.string.send_sms_fail));
                        }
                    }

                    @Override
                    protected void _onError(String code, String msg) {
                        ToastUtils.show(getContext().getApplicationContext(), msg);
                    }

                    @Override
                    protected void _onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // The subscription is registered through addSubscription as soon as the
                        // request is subscribed.
                        addSubscription(d);
                    }
                });
    }

    public String getPhone() {
        // Returns untrimmed text, unlike the trimmed value that getCodeRequest sends, and null
        // after unbinding.
        return null == edtPhone ? null : edtPhone.getText().toString();
    }

    public String getCode() {
        // Reads the text of the code widget itself, not of getInputCode, and returns null after
        // unbinding.
        return null == getAuthCodeCompt ? null : getAuthCodeCompt.getText().toString();
    }

    public void setLoginCallback(LoginCallback loginCallback) {
        this.loginCallback = loginCallback;
    }

    //手机号码
    private class PhoneWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {

            // Reads the phone field directly, because this watcher also fires for the code input.
            String phone = edtPhone.getText().toString().trim();
            // An empty field resets to the default avatar, and only a number of exactly 11
            // characters looks up a stored avatar; at 12 characters, for example, the current
            // image stays.
            if (TextUtils.isEmpty(phone)) {
                ivHead.setImageResource(R.mipmap.ic_head_logo_circle);
            } else if (phone.length() == 11) {
                //查询头像
                String iconUrl = SpUtils.get(getContext(), "icon_"+phone, "");
                ImageLoader.load(ivHead, iconUrl, R.mipmap.ic_head_logo_circle);
            }

            // upDate runs after every change in either the phone field or the code field.
            if (loginCallback != null) {
                loginCallback.upDate();
            }

        }
    }
}
