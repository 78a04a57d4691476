/*
 * Shows the password login form. On start it restores the last used phone number and its stored
 * avatar. It then keeps the avatar matched to the phone field as the user types. Through
 * LoginCallback it tells the host when either field changes and when the user asks for code login.
 * The host reads the entered values through getPhone and getPassword, which return null once the
 * binding has cleared the views.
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

import com.alibaba.android.arouter.launcher.ARouter;

import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.base.utils.SpUtils;
import me.tallaro.android.base.utils.image.ImageLoader;
import me.tallaro.android.base.widget.CircleImageView;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.app.login.inter.LoginCallback;
import me.tallaro.android.secretaries.app.login.view.PasswordCompt;

/**
 * 登录-普通登录页面
 *
 */
public class LoginNormalFragment extends BaseFragment {

    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.edtPhone)
    EditText edtPhone;
    @BindView(R.id.edtPwd)
    PasswordCompt edtPwd;

    /**
     * The host sets this; every use checks for null, so without a callback the page still works
     * but reports nothing.
     */
    private LoginCallback loginCallback;

    @Override
    public int getLayoutRes() {
        return R.layout.frag_normal_login;
    }

    @Override
    protected void init(View rootView, Bundle savedInstanceState) {
        initView();
    }

    //初始化界面
    private void initView() {

        // One watcher serves both the phone input and the password input, so typing in either one
        // runs the avatar check and calls upDate again.
        PhoneWatcher watcher = new PhoneWatcher();
        edtPhone.addTextChangedListener(watcher);

        String phone = SpUtils.get(getContext(), "last_phone", "");
        if (!TextUtils.isEmpty(phone)) {
            // setText fires the watcher added just above, so the avatar check and upDate also run
            // here for the restored number.
            edtPhone.setText(phone);
        }

        // Avatars are stored under the key icon_ plus the phone number, and the mipmap is passed
        // as the fallback image.
        String iconUrl = SpUtils.get(getContext(), "icon_" + phone, "");
        ImageLoader.load(ivHead, iconUrl, R.mipmap.ic_head_logo_circle);
        edtPwd.setOpenEyes();
        edtPwd.getEdtText().addTextChangedListener(watcher);

    }

    @OnClick({R.id.tvForget, R.id.tvNote})
    public void onClick(View view) {

        // tvForget opens the find-password screen with the trimmed phone number filled in; tvNote
        // passes the click to the host so it can switch to code login.
        switch (view.getId()) {
            case R.id.tvForget:
                //找回密码
                ARouter.getInstance().build("/app/FindPasswordActivity")
                        .withString("phone", edtPhone.getText().toString().trim())
                        .navigation();
                break;
            case R.id.tvNote:
                //验证码登录
                if (loginCallback != null) {
                    loginCallback.onClick(view);
                }
                break;
        }
    }

    public String getPhone() {
        // Returns the raw, untrimmed text, and null only after the binding has cleared the field.
        return null == edtPhone ? null : edtPhone.getText().toString();
    }

    public String getPassword() {
        return null == edtPwd ? null : edtPwd.getText().toString();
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

            // Reads the phone field instead of the edited Editable, because this watcher also
            // fires for the password field.
            String phone = edtPhone.getText().toString().trim();
            // An empty field resets to the default avatar, and only a number of exactly 11
            // characters triggers a lookup; at 10 characters, for example, the previous avatar
            // stays.
            if (TextUtils.isEmpty(phone)) {
                ivHead.setImageResource(R.mipmap.ic_head_logo_circle);
            } else if (phone.length() == 11) {
                //查询头像
                String iconUrl = SpUtils.get(getContext(), "icon_"+phone, "");
                ImageLoader.load(ivHead, iconUrl, R.mipmap.ic_head_logo_circle);
            }

            // upDate runs after every change in either field, whatever the length of the phone
            // number.
            if (loginCallback != null) {
                loginCallback.upDate();
            }
        }
    }
}
