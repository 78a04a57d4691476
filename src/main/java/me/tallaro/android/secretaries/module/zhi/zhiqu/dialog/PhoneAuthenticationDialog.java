/*
 * Shows a full-screen, cancelable dialog that collects a name, a phone number and an SMS
 * verification code, and hands all three to an ApplyCallback. The phone field drives two paths.
 * The code button validates the number, starts the countdown on the code view and asks the profile
 * repository to send a code. The apply button re-validates every field before calling the
 * callback. Subscriptions from code requests go into one CompositeDisposable, which is cleared
 * when the view is destroyed. setCallback must be called before the user taps apply, or the apply
 * tap does nothing.
 */
package me.tallaro.android.secretaries.module.zhi.zhiqu.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import me.tallaro.android.base.dialog.SelectPublishDialog;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.utils.PhoneUtils;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.zhi.zhiqu.view.ZhiQuGetCodeView;

/**
 * 活动手机认证弹出框
 *
 */

public class PhoneAuthenticationDialog extends DialogFragment implements View.OnClickListener {

    private EditText edtName;
    private EditText edtPhone;
    private ZhiQuGetCodeView getAuthCodeCompt;
    private ApplyCallback callback;
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * 60 * 2 * 1000 + 500 = 120500 ms, that is two minutes plus 500 ms, counted down in steps of
     * COUNT_DOWN_INTERVAL (1000 ms).
     */
    private final long COUNT_DOWN_TOTAL = 60 * 2 * 1000 + 500;
    private final long COUNT_DOWN_INTERVAL = 1000;

    public interface ApplyCallback {
        void onApply(String name, String phone, String code);
    }

    /**
     * Adds the fragment only when it is not already added, so repeated calls do not stack copies.
     * The tag is the simple name of SelectPublishDialog. commitAllowingStateLoss lets the commit
     * go through even after the host's state has been saved.
     */
    public void show(FragmentManager manager) {
        if (!isAdded()) {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(this, SelectPublishDialog.class.getSimpleName());
            transaction.commitAllowingStateLoss();
            transaction.show(this);
        }
    }

    /**
     * Runs after the dialog exists. It makes the window background transparent and stretches the
     * window to fill the screen, so the layout's own root (rl_all) covers the whole screen.
     */
    @Override
    public void onStart() {
        super.onStart();
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        getDialog().getWindow().setAttributes(layoutParams);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title feature must be requested before the content view is attached, which is why it
        // happens here in onCreateView.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);
        View view = inflater.inflate(R.layout.pop_phone_authentication, container, false);
        edtName = (EditText) view.findViewById(R.id.edt_name);
        edtPhone = (EditText) view.findViewById(R.id.edt_phone);
        getAuthCodeCompt = (ZhiQuGetCodeView) view.findViewById(R.id.getAuthCodeCompt);
        // rl_all is the full-screen backdrop and dismisses the dialog. ll_content also gets this
        // listener but has no case in onClick, so taps on the content area are consumed there and
        // do not fall through to the backdrop.
        view.findViewById(R.id.rl_all).setOnClickListener(this);
        view.findViewById(R.id.tv_apply).setOnClickListener(this);
        view.findViewById(R.id.code_btn).setOnClickListener(this);
        view.findViewById(R.id.ll_content).setOnClickListener(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Cleared before super so that pending send-code responses cannot show toasts after the
        // view is gone.
        disposables.clear();
        super.onDestroyView();
    }

    /**
     * Checks that the number is non-empty, then that it is well-formed, and stops at the first
     * failure with a toast. The countdown starts before the request, so it runs whether or not the
     * send succeeds.
     */
    private void getCodeRequest() {
        String phone = edtPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showRes(getContext(), R.string.hint_empty_phone);
            return;
        }

        if (!PhoneUtils.isPhoneNumber(phone)) {
            ToastUtils.showRes(getContext(), R.string.hint_empty_phone_wrong);
            return;
        }
        getAuthCodeCompt.startCountDown(COUNT_DOWN_TOTAL, COUNT_DOWN_INTERVAL);
        RepoProvider.getInstance().getProfileRepo().codeService(phone, "joinActivity").subscribe(new RxSubscribe<Boolean>() {

            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            protected void _onNext(Boolean hasSend) {
                showSendResult(hasSend);
            }

            protected void showSendResult(Boolean hasSend) {
                // A false result is shown through _onError with an empty code, so a failure
                // reported by the server and a network error end in the same toast.
                if (hasSend) {
                    ToastUtils.showText(getContext().getApplicationContext(), getString(R.string.send_sms_success));
                } else {
                    _onError("", getString(R.string.send_sms_fail));
                }
            }

            @Override
            protected void _onError(String code, String msg) {
                ToastUtils.showText(getContext().getApplicationContext(), msg);
            }

            @Override
            protected void _onComplete() {

            }

        });
    }

    /**
     * Validates in this order: name, phone present, phone format, code present. Each failure shows
     * its own toast and returns false. It only checks the fields and sends nothing.
     */
    private boolean apply() {
        String name = edtName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showText(getContext(), "请输入姓名");
            return false;
        }
        String phone = edtPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showRes(getContext(), R.string.hint_empty_phone);
            return false;
        }
        if (!PhoneUtils.isPhoneNumber(phone)) {
            ToastUtils.showRes(getContext(), R.string.hint_empty_phone_wrong);
            return false;
        }
        String verifyCode = getAuthCodeCompt.getText().toString().trim();
        if (TextUtils.isEmpty(verifyCode)) {
            ToastUtils.showText(getContext(), "请输入验证码");
            return false;
        }
        return true;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_all:
                dismiss();
                break;
            case R.id.code_btn:
                getCodeRequest();
                break;
            case R.id.tv_apply:
                // The callback gets the trimmed phone and code, but the name read straight from
                // the field without trimming.
                if (apply() && callback != null) {
                    callback.onApply(edtName.getText().toString(),
                            edtPhone.getText().toString().trim(),
                            getAuthCodeCompt.getText().trim());
                }
                break;
        }
    }


    public void setCallback(ApplyCallback callback) {
        this.callback = callback;
    }
}
