/*
 * Holds the name, phone and email inputs of an invitation form, bound through ButterKnife after
 * the layout is inflated into itself. One TextWatcher can be attached to all three fields, isNext
 * reports whether the form is complete, and the getters return the entered text.
 */
package me.tallaro.android.mod_enterprise.view;

import android.content.Context;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import me.tallaro.android.base.view.InputLayoutRatingCompt;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.android.mod_enterprise.R;

public class InviteInformationView extends AutoLinearLayout {

    @BindView(R.id.input_name)
    InputLayoutRatingCompt inputName;
    @BindView(R.id.input_phone)
    InputLayoutRatingCompt inputPhone;
    @BindView(R.id.input_email)
    InputLayoutRatingCompt inputEmail;
    public InviteInformationView(Context context) {
        this(context, null);
    }

    public InviteInformationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        View view = inflate(getContext(), R.layout.view_invite_information, this);
        ButterKnife.bind(view);
        // The email row is the only one whose line is turned off.
        inputEmail.setLineVisiable(false);
    }

    /**
     * The same watcher is shared by all three fields; a null watcher adds nothing.
     */
    public void setData(TextWatcher watcher) {
        if (watcher != null) {
            inputName.addTextChangedListener(watcher);
            inputPhone.addTextChangedListener(watcher);
            inputEmail.addTextChangedListener(watcher);
        }
    }

    /**
     * Unlike ContactsView, all three fields are always required, so one empty field gives false.
     */
    public boolean isNext() {
        return !TextUtils.isEmpty(inputName.getText().toString())
                && !TextUtils.isEmpty(inputPhone.getText().toString())
                && !TextUtils.isEmpty(inputEmail.getText().toString());
    }

    /**
     * Getters return an empty string once unbind has nulled the fields.
     */
    public String getInviteName() {
        return inputName == null ? "" : inputName.getText().toString();
    }

    public String getInvitePhone() {
        return inputPhone == null ? "" : inputPhone.getText().toString();
    }

    public String getInviteEmail() {
        return inputEmail == null ? "" : inputEmail.getText().toString();
    }
}
