/*
 * Lists the names from the share_platform_names string array and turns the tapped row index into
 * the Platform at that position. That Platform goes to the listener if one is set; Cancel only
 * closes.
 */
package me.tallaro.android.secretaries.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;

import me.tallaro.android.secretaries.R;

/**
 * Sheet of the platforms to share to; the pick goes to the listener.
 */
public class SharePlatformDialog extends DialogFragment {

    /**
     * The order matters: row i of share_platform_names is taken to mean values()[i], so row 2
     * means QQ.
     */
    public enum Platform {
        WEICHAT, WEIFRIEND, QQ, SINA_WEIBO, RENREN, EMAIL, SMS, COPY
    }

    public interface PlatformSelectedListener {
        void onPlatformSelected(Platform platform);
    }

    private PlatformSelectedListener mListener;

    public void setSelectedListener(PlatformSelectedListener listener) {
        mListener = listener;
    }

    public void show(FragmentManager manager) {
        show(manager, "SharePlatformDialog");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The string array must not be longer than this enum, or tapping a row past the last
        // constant throws ArrayIndexOutOfBoundsException.
        final Platform[] platforms = Platform.values();
        String[] names = getResources().getStringArray(R.array.share_platform_names);
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.share_to)
                .setItems(names, (dialog, which) -> {
                    if (mListener != null) {
                        mListener.onPlatformSelected(platforms[which]);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
    }
}
