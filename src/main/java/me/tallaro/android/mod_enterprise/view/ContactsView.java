/*
 * Wraps a name, phone and email input in one linear layout, inflated into itself and bound through
 * ButterKnife. Callers attach one TextWatcher to every field with setData and then ask isNext
 * whether the form is complete. The email row can be hidden, and while it is hidden it no longer
 * counts towards completion.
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
import me.tallaro.android.mod_enterprise.inter.OnSubmitStateListener;

public class ContactsView extends AutoLinearLayout {


    @BindView(R.id.input_contacts_name)
    InputLayoutRatingCompt inputContactsName;
    @BindView(R.id.input_contacts_phone)
    InputLayoutRatingCompt inputContactsPhone;
    @BindView(R.id.input_contacts_email)
    InputLayoutRatingCompt inputContactsEmail;
    private OnSubmitStateListener onSubmitStateListener;
    /**
     * Mirrors the email row's visibility, and isNext reads it, so it should change only through
     * setContactsEmailVisible.
     */
    private boolean isVisible = true;

    public ContactsView(Context context) {
        this(context, null);
    }

    public ContactsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void setOnSubmitStateListener(OnSubmitStateListener onSubmitStateListener) {
        this.onSubmitStateListener = onSubmitStateListener;
    }

    private void init() {
        // inflate with this as root returns this, so the bind below fills this view's own fields.
        View view = inflate(getContext(), R.layout.view_contacts, this);
        ButterKnife.bind(view);
        inputContactsEmail.setLineVisiable(false);
    }

    /**
     * The one watcher is shared by all three fields, so an edit in any of them fires it; a null
     * watcher adds nothing.
     */
    public void setData(TextWatcher watcher) {
        if (watcher != null) {
            inputContactsName.addTextChangedListener(watcher);
            inputContactsPhone.addTextChangedListener(watcher);
            inputContactsEmail.addTextChangedListener(watcher);
        }
    }

    //设置邮箱栏是否显示
    public void setContactsEmailVisible(boolean isShow) {
        isVisible = isShow;
        inputContactsEmail.setVisibility(isShow ? View.VISIBLE : View.GONE);
        // The phone row's line is shown only while the email row below it is.
        inputContactsPhone.setLineVisiable(isShow);
    }

    public String getContactsName() {
        // Returns an empty string instead of reading the field once unbind has nulled it.
        return inputContactsName == null ? "" : inputContactsName.getText().toString();
    }

    public String getContactsPhone() {
        return inputContactsPhone == null ? "" : inputContactsPhone.getText().toString();
    }

    public String getContactsEmail() {
        return inputContactsEmail == null ? "" : inputContactsEmail.getText().toString();
    }

    /**
     * 判断是否点亮完成的标志
     */
    public boolean isNext() {
        // Name and phone are always required, and email only while shown. For example, name and
        // phone filled with email hidden gives true, while the same input with email shown but
        // empty gives false.
        boolean isLight = false;
        if (!TextUtils.isEmpty(inputContactsName.getText().toString()) && !TextUtils.isEmpty(inputContactsPhone.getText().toString())) {
            if (!isVisible) {
                isLight = true;
            } else if (!TextUtils.isEmpty(inputContactsEmail.getText().toString())) {
                isLight = true;
            }
        }
        return isLight;
    }
}
