/*
 * A password field with a toggle that switches between masked and plain text. The field's hint can
 * come from a layout attribute. ButterKnife binds the field and the toggle, and sends toggle
 * clicks to onPwdClick.
 */
package me.tallaro.android.secretaries.module.profile.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.widget.CheckedTextView;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.android.secretaries.R;

public class SettingPasswordCompt extends AutoLinearLayout {

    @BindView(R.id.edtPassword)
    EditText edtPassword;
    @BindView(R.id.ivPwd)
    CheckedTextView ivPwd;

    private String phoneText;

    public SettingPasswordCompt(Context context) {
        this(context, null);
    }

    public SettingPasswordCompt(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Index 0 is the first attribute of the PasswordHint styleable. The TypedArray must be
        // recycled once it has been read.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PasswordHint);
        phoneText = a.getString(0);
        a.recycle();
        // init runs after phoneText is read because that is where the hint is applied. Without the
        // attribute, the layout's own hint stays.
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_setting_password, this);
        ButterKnife.bind(this);
        if (!TextUtils.isEmpty(phoneText))
            edtPassword.setHint(phoneText);
    }

    public EditText getEdtText(){
        return edtPassword;
    }

    public String getText() {
        return edtPassword.getText().toString();
    }

    /**
     * A checked toggle means the text is currently shown. A click flips both the toggle and the
     * text transformation together, so the two stay in step.
     */
    @OnClick(R.id.ivPwd)
    public void onPwdClick() {
        boolean isEye = ivPwd.isChecked();
        if (isEye) {
            edtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            edtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        ivPwd.setChecked(!isEye);
    }
}
