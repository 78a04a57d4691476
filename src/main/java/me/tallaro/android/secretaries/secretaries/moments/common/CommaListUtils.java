package me.tallaro.android.secretaries.secretaries.moments.common;

import android.text.TextUtils;

import java.util.List;

import me.tallaro.android.secretaries.work.secretdisk.common.UploadTask;

/**
 * Joins lists into the comma-separated text the server takes (e.g. the URLs of uploaded pictures).
 */
public class CommaListUtils {

    /** The URLs an upload produced, comma separated ("" when none). */
    public static String join(UploadTask uploadTask) {
        return join(uploadTask.getUploadResults());
    }

    public static String getUploadedUrls(UploadTask uploadTask) {
        return join(uploadTask);
    }

    public static String join(List<String> list) {
        return list == null ? "" : TextUtils.join(",", list);
    }
}
