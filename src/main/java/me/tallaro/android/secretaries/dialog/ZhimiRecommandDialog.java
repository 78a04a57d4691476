/*
 * Shows a full-screen dialog with a transparent window background, whose text comes from an HTML
 * string resource. It closes when any of three views is clicked or the user touches outside it.
 * onCreateView inflates and binds the layout and fills in the text. onStart then resizes the
 * window, which exists by that point.
 */
package me.tallaro.android.secretaries.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import me.tallaro.android.secretaries.R;
import me.tallaro.fontmanager.widgets.FontTextView;

public class ZhimiRecommandDialog extends DialogFragment {

    /**
     * Holds the inflated layout, which is bound to this fragment and returned as the dialog's
     * content.
     */
    private View rootView;
    @Bind(R.id.tv_content)
    FontTextView mTvContent;

    public ZhimiRecommandDialog() {
    }

    public void show(FragmentManager fragmentManager) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(this, ZhimiRecommandDialog.class.getSimpleName());
        transaction.commitAllowingStateLoss();
        transaction.show(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        //设置背景
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //设置大小
        WindowManager.LayoutParams attributes = getDialog().getWindow().getAttributes();
        // MATCH_PARENT in both directions stretches the window across the whole screen instead of
        // the default dialog size.
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        getDialog().getWindow().setAttributes(attributes);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(true);
        rootView = inflater.inflate(R.layout.frag_zhimi_recommend_dialog, container, false);
        ButterKnife.bind(this, rootView);
        // Html.fromHtml turns the markup in the string resource into styled text before it is
        // shown.
        mTvContent.setText(Html.fromHtml(getString(R.string.zhimi_recmd_describe)));
        return rootView;
    }

    @OnClick({R.id.rl_all, R.id.iv_dismiss, R.id.tv_i_know})
    public void onClick(View view) {
        // All three ids just dismiss the dialog, and a click with any other id does nothing.
        switch (view.getId()) {
            case R.id.rl_all:
            case R.id.iv_dismiss:
            case R.id.tv_i_know:
                dismiss();
                break;
        }
    }
}
