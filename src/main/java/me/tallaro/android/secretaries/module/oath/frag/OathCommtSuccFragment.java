/*
 * Shows the confirmation screen after a comment is saved and offers an app share through
 * SharePlatformDialog. A completed share shows a toast and closes the host activity. An error
 * shows a toast and logs the throwable's message. A cancel only shows a toast, leaving the user on
 * this screen to try again.
 */
package me.tallaro.android.secretaries.module.oath.frag;

import android.os.Bundle;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.orhanobut.logger.Logger;

import java.util.HashMap;

import me.tallaro.android.base.dialog.SharePlatformDialog;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.secretaries.R;

public class OathCommtSuccFragment extends BaseFragment implements View.OnClickListener{

    @Override
    public int getLayoutRes() {
        return R.layout.frag_oath_commt_succ;
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        view.findViewById(R.id.btnShare).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnShare:
                // APP_SHARE picks what is shared; the listener below decides what happens to this
                // screen for each share outcome.
                SharePlatformDialog.doShareWithType(getActivity(), SharePlatformDialog.ShareType.
                        APP_SHARE, new PlatformActionListener() {
                   @Override
                   public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                       ToastUtils.showToast(getContext(), R.string.oath_share_complete);
                       // The comment flow ends only after a successful share; error and cancel
                       // keep the activity open.
                       getActivity().finish();
                   }

                   @Override
                   public void onError(Platform platform, int i, Throwable throwable) {
                       ToastUtils.showToast(getContext(), R.string.oath_share_error);
                       Logger.d("throwable = " + throwable.getMessage());

                   }

                   @Override
                   public void onCancel(Platform platform, int i) {
                       ToastUtils.showToast(getContext(), R.string.oath_share_cancel);
                   }
               });
                break;
        }
    }
}
