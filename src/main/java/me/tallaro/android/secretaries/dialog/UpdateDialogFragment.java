/*
 * Shows a titleless dialog with a password field, a show/hide toggle and optional confirm and
 * cancel buttons, and reports button presses to listeners set by the caller. Callers set labels,
 * button visibility, dismiss behaviour and listeners before showing it. onCreateView applies those
 * values once the layout is bound, while hideNegative and hideButtons also update views that
 * already exist. A text watcher changes the field's alignment and frame as it empties or fills,
 * and dlgButtonClick passes presses to both listener kinds. A listener reads the entry through
 * getPwdString inside onConfirm, because the field is cleared right after.
 */
package me.tallaro.android.secretaries.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.base.widget.autolayout.utils.AutoLayoutUtils;

public class UpdateDialogFragment extends DialogFragment {


    /**
     * These view fields stay null until onCreateView binds them, which is why hideNegative,
     * hideButtons and getPwdString check for null.
     */
    @Bind(R.id.input_password)
    EditText inputPassword;

    @Bind(R.id.dlg_negative)
    Button dlgNegative;
    @Bind(R.id.dlg_positive)
    Button dlgPositive;
    @Bind(R.id.layout_button)
    View buttonView;

    @Bind(R.id.ll_reactangle_edit)
    View ll_reactangle_edit;

    @Bind(R.id.image_switch)
    ImageView imageSwitch;

    /**
     * Records whether the password is shown as plain text. pwdSwitch flips it and swaps the toggle
     * icon to match.
     */
    private boolean isShowPwd = false;

    private PasswordInputWatcher mPasswordWatcher;

    private int grayResId;
    private DialogClickListener dialogClickListener;
    private int importantResId;
    private String message;
    private ComplexListener complexListener;
    private View customView;
    /**
     * When false, a confirm press still notifies the listeners and clears the field but leaves the
     * dialog open. It is set through setDimiss.
     */
    private boolean isDimiss = true;
    private String positiveStr;
    private String negativeStr;
    /**
     * showNegative and showButton keep hide requests made before the view exists, so that
     * onCreateView can apply them when it builds the buttons.
     */
    private boolean showNegative = true;
    private boolean showButton = true;


    @Override
    public void onStart() {
        super.onStart();
        // Runs in onStart, when the dialog window exists, and sets its background drawable each
        // time the fragment starts.
        getDialog().getWindow().setBackgroundDrawableResource(R.drawable.rectangle_while_corners_20);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // This has to happen before the dialog's content is attached, because a window feature
        // cannot be requested after that.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        final View view = inflater.inflate(R.layout.dialog_phone, container, false);
        // Binding must come before the setup below, which uses the bound fields.
        ButterKnife.bind(this, view);

        // The labels fall back to the confirm and cancel strings when no custom name was set.
        dlgPositive.setText(getPositiveName());
        dlgPositive.setBackgroundResource(R.drawable.btn_corners_bottomright_20);
        dlgPositive.setTextColor(getResources().getColor(R.color.colorPrimary));
        // Both labels are 30 design units; AutoLayoutUtils.apply below scales them to the screen.
        dlgPositive.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30F);
        dlgNegative.setBackgroundResource(R.drawable.btn_corners_bottomleft_20);
        dlgNegative.setText(getNegativeName());
        dlgNegative.setTextColor(getResources().getColor(R.color.rgb_33));
        dlgNegative.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30F);
        dlgNegative.setVisibility(showNegative ? View.VISIBLE : View.GONE);
        buttonView.setVisibility(showButton ? View.VISIBLE : View.GONE);
        // The watcher is registered after binding and updates alignment and the frame background
        // on every later edit.
        mPasswordWatcher = new PasswordInputWatcher();
        inputPassword.addTextChangedListener(mPasswordWatcher);
        AutoLayoutUtils.apply(dlgNegative);
        AutoLayoutUtils.apply(dlgPositive);
        return view;
    }

    private class PasswordInputWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            //设置光标左对齐
            if (TextUtils.isEmpty(inputPassword.getText())) {
                // An empty field centres its text and cursor inside the rgb_33_a8 stroke frame.
                // Any text, even one character, switches to left alignment and the primary stroke
                // frame.
                inputPassword.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
                ll_reactangle_edit.setBackgroundResource(R.drawable.rectangle_stroke_rgb_33_a8);
            } else {
                inputPassword.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                ll_reactangle_edit.setBackgroundResource(R.drawable.rectangle_stroke_primary);
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // This runs on every dismissal, including the dismiss() calls in dlgButtonClick. A
        // ComplexListener therefore gets onDismiss after onConfirm or onCancel.
        if (complexListener != null) {
            complexListener.onDismiss();
        }
        super.onDismiss(dialog);
    }

    @OnClick({R.id.image_switch, R.id.dlg_negative, R.id.dlg_positive})
    public void dlgButtonClick(View view) {
        // Both listener kinds are notified independently, dialogClickListener first, and either
        // may be null.
        switch (view.getId()) {
            case R.id.image_switch:
                pwdSwitch();
                break;
            case R.id.dlg_negative:
                if (dialogClickListener != null) {
                    dialogClickListener.onCancel();
                }
                if (complexListener != null) {
                    complexListener.onCancel();
                }
                dismiss();
                break;
            case R.id.dlg_positive:
                if (dialogClickListener != null) {
                    dialogClickListener.onConfirm();
                }
                if (complexListener != null) {
                    complexListener.onConfirm();
                }
                // The field is cleared only after the listeners run, so onConfirm can still read
                // the entry through getPwdString.
                inputPassword.setText("");
                if (isDimiss) {
                    dismiss();
                }
                break;
        }
    }

    /**
     * Returns the trimmed entry, or null before the view has been bound.
     */
    public String getPwdString() {
        if (inputPassword != null) {
            return inputPassword.getText().toString().trim();
        } else {
            return null;
        }
    }

    public void setDimiss(boolean dimiss) {
        isDimiss = dimiss;
    }

    private void pwdSwitch() {
        // Toggling does nothing while the field is empty, so the icon and isShowPwd stay
        // unchanged.
        if (!TextUtils.isEmpty(inputPassword.getText())) {
            if (isShowPwd) {
                inputPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                imageSwitch.setBackgroundResource(R.mipmap.ic_pwd_close);
                isShowPwd = false;
            } else {
                // HideReturnsTransformationMethod displays the characters as typed instead of
                // masking them.
                inputPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                imageSwitch.setBackgroundResource(R.mipmap.ic_pwd_open);
                isShowPwd = true;
            }
        }
    }


    public DialogClickListener getDialogClickListener() {
        return dialogClickListener;
    }

    public void setDialogClickListener(DialogClickListener dialogClickListener) {
        this.dialogClickListener = dialogClickListener;
    }

    public void setGrayResId(int grayResId) {
        this.grayResId = grayResId;
    }

    public int getImportantResId() {
        return importantResId;
    }

    public void setImportantResId(int importantResId) {
        this.importantResId = importantResId;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ComplexListener getComplexListener() {
        return complexListener;
    }

    public void setComplexListener(ComplexListener complexListener) {
        this.complexListener = complexListener;
    }

    /**
     * commitAllowingStateLoss lets the dialog be added even after the host has saved its state.
     * The cost is that the addition is lost if that saved state is later restored.
     */
    public void show(FragmentManager fragmentManager) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(this, UpdateDialogFragment.class.getSimpleName());
        transaction.commitAllowingStateLoss();
        transaction.show(this);
    }

    public String getPositiveName() {
        // When no custom name is set, getString needs the fragment to be attached to a context.
        return positiveStr != null ? positiveStr : getString(R.string.confirm);
    }

    public void setPositiveName(String name) {
        this.positiveStr = name;
    }

    public String getNegativeName() {
        return negativeStr != null ? negativeStr : getString(R.string.cancel);
    }

    public void setNegativeName(String name) {
        this.negativeStr = name;
    }

    /**
     * 取消按钮的显示
     */
    public void hideNegative() {
        // The flag handles calls made before onCreateView, and the null check handles calls made
        // after it.
        showNegative = false;
        if (dlgNegative != null) {
            dlgNegative.setVisibility(View.GONE);
        }
    }

    /**
     * 隐藏按钮底部区域 （重要）
     */
    public void hideButtons() {
        this.showButton = false;
        if (buttonView != null) {
            buttonView.setVisibility(View.GONE);
        }
    }


    /**
     * Adds a dismissal callback, which onDismiss calls after any onConfirm or onCancel triggered
     * by a button.
     */
    public interface ComplexListener extends DialogClickListener {
        void onDismiss();
    }

    public interface DialogClickListener {
        void onConfirm();

        void onCancel();
    }


}
