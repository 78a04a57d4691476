/*
 * Collects a name and a phone number in a full-screen dialog and hands them to a
 * DialogOKButtonClickListener. Callers set labels, hints, preset text, the phone-check flag and
 * the keep-open flag before show, and init copies them into the bound views when the view is
 * created. The save button validates and submits; with isSet on, the form clears and stays open
 * for another entry, and the other button submits once more and then closes.
 */
package me.tallaro.android.secretaries.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import framework.util.PhoneUtils;

import me.tallaro.android.secretaries.R;
import me.tallaro.fontmanager.widgets.FontTextView;
import me.tallaro.utils.ToastUtils;
import me.tallaro.android.base.widget.ClearEditText;

public class AddMemberDialog extends DialogFragment {
    @Bind(R.id.tv_message)
    FontTextView tvMessage;
    @Bind(R.id.edt_index_name)
    ClearEditText edtMemberName;
    @Bind(R.id.edt_index_unit)
    ClearEditText edtPhone;
    @Bind(R.id.dlg_negative)
    Button btnNegative;
    @Bind(R.id.dlg_positive)
    Button btnSave;

    /**
     * Optional overrides; null or empty leaves the layout's text, and a non-null hint also
     * replaces the default toast shown when its field is left blank.
     */
    private String messageTitle;
    private String memberNameHint;
    private String phoneHint;

    private String memberNameText;
    private String phoneText;
    private String positiveText;
    private String negativeText;

    /**
     * When true, a submit clears both fields and keeps the dialog open, and the negative button
     * becomes submit-and-close.
     */
    private boolean isSet;

    private DialogOKButtonClickListener mListener;

    public void setOnOKButtonClickListener(DialogOKButtonClickListener listener) {
        this.mListener = listener;
    }

    /**
     * When true, the phone field takes digits only, is capped in length and must pass
     * PhoneUtils.isPhoneNumber on submit.
     */
    private boolean condition = false;

    private View rootView;

    public void show(FragmentManager fragmentManager) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.add(this, AddMemberDialog.class.getSimpleName());
        ft.commitAllowingStateLoss();
        ft.show(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));

        final WindowManager.LayoutParams lp = getDialog().getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        getDialog().getWindow().setAttributes(lp);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        getDialog().setCanceledOnTouchOutside(true);

        rootView = inflater.inflate(R.layout.view_add_member_dialog, container, false);
        ButterKnife.bind(this, rootView);
        init();
        return rootView;
    }

    private void init() {
        if (null != messageTitle && !messageTitle.isEmpty())
            tvMessage.setText(messageTitle);

        if (null != memberNameHint && !memberNameHint.isEmpty())
            edtMemberName.setHint(memberNameHint);

        if (null != phoneHint && !phoneHint.isEmpty())
            edtPhone.setHint(phoneHint);

        if (null != positiveText && !positiveText.isEmpty())
            btnSave.setText(positiveText);

        if (null != negativeText && !negativeText.isEmpty())
            btnNegative.setText(negativeText);

        // The filter is set before the preset phone text below, so with condition on a longer
        // preset is cut: a 13-digit value keeps its first 11.
        if (condition) {
            edtPhone.setInputType(InputType.TYPE_CLASS_NUMBER);
            // limit the phone number to 11 characters
            edtPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        }

        if (null != memberNameText && !memberNameText.isEmpty())
            edtMemberName.setText(memberNameText);

        if (null != phoneText && !phoneText.isEmpty())
            edtPhone.setText(phoneText);
    }

    public void setMessageTitle(String message) {
        this.messageTitle = message;
    }

    public void setOneEditHint(String hint) {
        this.memberNameHint = hint;
    }

    public void setTwoEditHint(String hint) {
        this.phoneHint = hint;
    }

    /**
     * The One setters feed the name field and the Two setters the phone field.
     */
    public void setOneEditText(String text) {
        this.memberNameText = text;
    }

    public void setTwoEditText(String text) {
        this.phoneText = text;
    }


    public void setPositiveText(String positiveText) {
        this.positiveText = positiveText;
    }

    public void setNegativeText(String negativeText) {
        this.negativeText = negativeText;
    }

    public void setCondition(boolean condition) {
        this.condition = condition;
    }

    /**
     * type 0 comes from the positive button and type 1 from the negative one with isSet on. Checks
     * run in order, and the first failure shows a toast and returns with the dialog still open:
     * empty name, empty phone, then, with condition on, a number PhoneUtils rejects.
     */
    private void confirm(int type) {
        String memberName = edtMemberName.getText().toString();
        if (memberName.isEmpty()) {
            ToastUtils.show(getActivity(), memberNameHint == null ? getString(R.string.please_input_name) : memberNameHint);
            return;
        }

        String phone = edtPhone.getText().toString();
        if (phone.isEmpty()) {
            ToastUtils.show(getActivity(), phoneHint == null ? getString(R.string.please_input_phone) : phoneHint);
            return;
        }
        if (condition) {
            if (!checkLoginParams(phone)) {
                ToastUtils.show(getActivity(), "手机号格式不合法~");
                return;
            }
        }
        // Trace: isSet on and type 0 submits, clears both fields and stays open; isSet on and type
        // 1 submits, clears, then closes; isSet off and type 0 submits and closes once.
        if (null != mListener)
            mListener.onConfirm(memberName, phone);

        if (isSet) {
            edtMemberName.setText("");
            edtPhone.setText("");
        } else {
            dismiss();
        }

        if (type == 1)
            dismiss();
    }

    public void setIsSet(boolean isSet) {
        this.isSet = isSet;
    }

    @OnClick({R.id.dlg_negative, R.id.dlg_positive, R.id.ll_all})
    public void onClick(View view) {
        // The negative button submits only when isSet is on, so in keep-open mode it saves the
        // last entry before closing; ll_all always just closes.
        switch (view.getId()) {
            case R.id.dlg_negative:
                if (isSet)
                    confirm(1);
                else
                    dismiss();
                break;
            case R.id.dlg_positive:
                confirm(0);
                break;
            case R.id.ll_all:
                dismiss();
                break;
        }
    }

    /**
     * Used only when condition is on.
     */
    private boolean checkLoginParams(String phone) {
        return PhoneUtils.isPhoneNumber(phone);
    }

    /**
     * Receives the name as firstText and the phone as secondText, called only after every check in
     * confirm has passed.
     */
    public interface DialogOKButtonClickListener {
        void onConfirm(String firstText, String secondText);
    }
}
