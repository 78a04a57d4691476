package me.tallaro.android.secretaries.dialog;

import android.content.Context;

import java.util.List;

/**
 * The secret disk's "upload" menu (pictures and video, or a file from the device): the same
 * drop-down menu as SecretDiskPop.
 */
public class SecretDiskUploadFilePop extends SecretDiskPop {

    public SecretDiskUploadFilePop(Context context, List<String> list) {
        super(context, list);
    }
}
