package me.tallaro.android.secretaries.secretaries.moments.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.tallaro.android.secretaries.work.secretdisk.common.UploadTask;

/**
 * Joins lists into the comma-separated text the server takes (e.g. the URLs of uploaded pictures),
 * splits such text back, and gives the device id that publishing sends.
 */
public class CommaListUtils {

    /** The URLs an upload produced, comma separated ("" when none, or when nothing was uploaded: no task). */
    public static String join(UploadTask uploadTask) {
        return uploadTask == null ? "" : join(uploadTask.getUploadResults());
    }

    public static String getUploadedUrls(UploadTask uploadTask) {
        return join(uploadTask);
    }

    public static String join(List<String> list) {
        return list == null ? "" : TextUtils.join(",", list);
    }

    /** The parts of text between separators; an empty list for null or empty text. */
    public static List<String> split(String text, String separator) {
        if (TextUtils.isEmpty(text)) {
            return new ArrayList<>();
        }
        return new ArrayList<>(Arrays.asList(TextUtils.split(text, separator)));
    }

    /** The device's Android id ("" when the system has none). */
    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
