/*
 * Password field with a checkable eye toggle. init inflates the layout, binds both views, and
 * applies an optional maximum length read from the PasswordCompt styled attributes. The toggle's
 * checked state means the text is shown. onClick flips the state and the transformation together,
 * and setOpenEyes forces the shown state.
 */
package me.tallaro.android.secretaries.app.login.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.android.secretaries.R;

public class PasswordCompt extends AutoLinearLayout {

    @BindView(R.id.ivPwd)        CheckedTextView ivPwd;       //密码 显示或隐藏
    @BindView(R.id.edtPassword) EditText        edtPassword; //输入的密码

    public PasswordCompt(Context context) {
        this(context, null);
    }

    public PasswordCompt(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        inflate(getContext(), R.layout.view_password, this);
        ButterKnife.bind(this);
        // Reads attribute index 0 of the styleable. A value of 0 or a missing value leaves the
        // field unlimited, while e.g. 6 caps input at six characters.
        TypedArray typedArray  =   context.obtainStyledAttributes(attrs, R.styleable.PasswordCompt);
        int length = typedArray.getInt(0, 0);
        if(length > 0){
            // setFilters replaces any filters set in the layout with this single length filter.
            edtPassword.setFilters(new InputFilter[]{ new InputFilter.LengthFilter(length)});
        }
        // The TypedArray must be recycled once it has been read.
        typedArray.recycle();
    }

    public EditText getEdtText(){
        return edtPassword;
    }

    //输入的密码
    public String getText() {
        return edtPassword.getText().toString();
    }

    public void setOpenEyes(){
        ivPwd.setChecked(true);
        edtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
    }


    @OnClick({R.id.ivPwd})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivPwd:
                // Read before toggling: checked (visible) switches to masked, unchecked switches
                // to plain text, and then the check is inverted to match.
                boolean c = ivPwd.isChecked();      //选中时密码可见，点击后切换
                if(c){
                    edtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }else {
                    edtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                ivPwd.setChecked(!c);
                break;
        }
    }
}
