/*
 * Adds a friend by phone number. A text watcher enables the add button once the trimmed input
 * reaches MAX_LENGTH characters, and a click sends the number to the contact repository. While the
 * request runs, the button is disabled and a loading view is shown; completion restores both. A
 * successful result also registers the returned IM ID as an IM contact.
 */
package me.tallaro.android.secretaries.module.contact.frags;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import io.reactivex.disposables.Disposable;

import me.tallaro.android.base.biz.im.ImUtils;
import me.tallaro.android.base.entity.contact.ResultImEntity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.secretaries.R;

public class AddFriendFragment extends BaseFragment implements View.OnClickListener {

    private EditText etPhone;
    private Button btnAdd;
    /**
     * Despite the name this is a minimum: the button is enabled at 11 or more trimmed characters.
     */
    private final int MAX_LENGTH = 11;

    @Override
    public int getLayoutRes() {
        return R.layout.frag_add_friend;
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        etPhone = view.findViewById(R.id.etPhone);
        btnAdd = view.findViewById(R.id.btnAdd);

        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming removes only leading and trailing spaces, so "  1234567890 " counts as
                // 10 and keeps the button disabled, while inner spaces still count toward the
                // limit.
                btnAdd.setEnabled(etPhone.getText().toString().trim().length() >= MAX_LENGTH);
            }
        });
        btnAdd.setOnClickListener(this);
    }

    private void addFriend() {
        // Disabled before the request so repeat taps cannot send a second one; _onComplete enables
        // it again.
        btnAdd.setEnabled(false);
        showLoading();
        // The number is trimmed the same way as in the watcher; the second argument is a fixed
        // string.
        RepoProvider.getInstance().getCircleContactRepo().addFriend(etPhone.getText().toString().trim(), "aa")
                .subscribe(new RxSubscribe() {
                    @Override
                    protected void _onNext(Object data) {
                        handleAddResult((ResultImEntity) data);
                    }

                    protected void handleAddResult(ResultImEntity data) {
                        if (data.isResult()) {
                            ToastUtils.show(getContext(), R.string.add_friend_succ);
                            // The IM contact is added only when the server returned a non-empty IM
                            // ID; a success without one still shows the success toast.
                            if (!TextUtils.isEmpty(data.getImId())) {
                                ImUtils.addContact2(getActivity(), data.getImId(), null);
                            }
                        } else {
                            ToastUtils.show(getContext(), R.string.add_friend_fail);
                        }
                    }

                    @Override
                    protected void _onError(String eCode, String message) {
                        ToastUtils.show(getContext(), message);
                    }

                    @Override
                    protected void _onComplete() {
                        dismissLoading();
                        btnAdd.setEnabled(true);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnAdd:
                addFriend();
                break;
        }
    }
}
