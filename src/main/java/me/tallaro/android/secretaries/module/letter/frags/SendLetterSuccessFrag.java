/*
 * Shows the screen displayed after letters are sent, using the frag_send_letter_success layout.
 * Its only action, the iv_closs button, finishes the host activity; init adds no setup of its own.
 */
package me.tallaro.android.secretaries.module.letter.frags;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.secretaries.R;

/**
 * 发送信件成功
 */
public class SendLetterSuccessFrag extends BaseFragment {
    @Override
    public int getLayoutRes() {
        return R.layout.frag_send_letter_success;
    }

    @Override
    protected void init(View rootView, Bundle savedInstanceState) {

    }

    @OnClick(R.id.iv_closs)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_closs:
                getActivity().finish();
                break;
        }
    }
}
