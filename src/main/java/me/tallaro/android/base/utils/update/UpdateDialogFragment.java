/*
 * Shows a dialog about a newer version. newInstance puts the version name, link and force flag
 * into the fragment's arguments, and onCreateDialog reads them back to build an AlertDialog. When
 * forced, back and outside touches do not dismiss it, and only the update button is shown. That
 * button opens the link with whatever app handles ACTION_VIEW for it.
 */
package me.tallaro.android.base.utils.update;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

/**
 * 发现新版本的提示框；强制更新时不能取消
 */
public class UpdateDialogFragment extends DialogFragment {
    private static final String ARG_VERSION = "version";
    private static final String ARG_URL = "url";
    private static final String ARG_FORCE = "force";

    public static UpdateDialogFragment newInstance(GetVersionDTO dto, boolean force) {
        UpdateDialogFragment fragment = new UpdateDialogFragment();
        // Values go through the arguments Bundle so they are still there when the system recreates
        // the fragment, for example after a rotation.
        Bundle args = new Bundle();
        // A null dto stores null for both values: the message then reads "最新版本：null" and the
        // update button opens nothing.
        args.putString(ARG_VERSION, dto == null ? null : dto.getAppVersion());
        args.putString(ARG_URL, dto == null ? null : dto.getUrl());
        args.putBoolean(ARG_FORCE, force);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        final String url = args.getString(ARG_URL);
        boolean force = args.getBoolean(ARG_FORCE);
        // The cancelable flag must be set on the fragment rather than on the built dialog, because
        // DialogFragment applies its own flag to the dialog it shows.
        setCancelable(!force);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle("发现新版本")
                .setMessage("最新版本：" + args.getString(ARG_VERSION))
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // With an empty or missing link the button only closes the dialog, as
                        // AlertDialog buttons do after their listener runs.
                        if (!TextUtils.isEmpty(url)) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        }
                    }
                });
        if (!force) {
            builder.setNegativeButton("以后再说", null);
        }
        return builder.create();
    }
}
