package me.tallaro.android.secretaries.update;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import me.tallaro.android.secretaries.update.dto.GetVersionDTO;

/**
 * The update dialog for a version the server reports; it is only worth showing when that version
 * is newer than the installed one.
 */
public class UpdateDialog extends UpdateDialogFragment {

    private static final String EXTRA_NEEDS_UPDATE = "extra_needs_update";

    public static UpdateDialog newInstance(Context context, GetVersionDTO dto) {
        UpdateDialog dialog = new UpdateDialog();
        Bundle args = UpdateDialogFragment.newInstance(dto, dto != null && dto.isForce()).getArguments();
        int installed = 0;
        try {
            installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        args.putBoolean(EXTRA_NEEDS_UPDATE, dto != null && dto.getVersionCode() > installed);
        dialog.setArguments(args);
        return dialog;
    }

    public boolean needsUpdate() {
        return getArguments().getBoolean(EXTRA_NEEDS_UPDATE, false);
    }
}
