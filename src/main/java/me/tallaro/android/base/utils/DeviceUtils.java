package me.tallaro.android.base.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import me.tallaro.android.base.R;
import me.tallaro.android.base.entity.AddFileInfo;

/**
 * Device facts (the device id), counts as short texts, and the files of a folder on the device.
 */
public class DeviceUtils {

    /** The device's Android id, the same for the app on this device. */
    @SuppressLint("HardwareIds")
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String formatNumber(long count) {
        return NumberUtils.formatCount(count);
    }

    public static String formatNum(long count) {
        return NumberUtils.formatCount(count);
    }

    public static String formatCount(long count) {
        return NumberUtils.formatCount(count);
    }

    /** The count as a short text, or the label when the count is 0 (e.g. "评论"). */
    public static String formatCount(long count, String zeroLabel) {
        return count > 0 ? NumberUtils.formatCount(count) : zeroLabel;
    }

    /** The text cut at the separator, empty parts left out; an empty list for no text. */
    public static List<String> splitToList(String text, String separator) {
        List<String> list = new ArrayList<>();
        if (TextUtils.isEmpty(text)) {
            return list;
        }
        for (String part : text.split(java.util.regex.Pattern.quote(separator))) {
            if (!TextUtils.isEmpty(part.trim())) {
                list.add(part.trim());
            }
        }
        return list;
    }

    public static String getParentPath(String path) {
        File parent = new File(path).getParentFile();
        return parent == null ? path : parent.getAbsolutePath();
    }

    /** The folder's visible entries, folders first, each by name. */
    public static List<AddFileInfo> getFileList(String path) {
        List<AddFileInfo> list = new ArrayList<>();
        File[] files = new File(path).listFiles();
        if (files == null) {
            return list;
        }
        List<File> sorted = new ArrayList<>(Arrays.asList(files));
        Collections.sort(sorted, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                if (a.isDirectory() != b.isDirectory()) {
                    return a.isDirectory() ? -1 : 1;
                }
                return a.getName().compareToIgnoreCase(b.getName());
            }
        });
        for (File file : sorted) {
            if (file.isHidden()) {
                continue;
            }
            AddFileInfo info = new AddFileInfo();
            info.setFolder(file.isDirectory());
            info.setName(file.getName());
            info.setPath(file.getAbsolutePath());
            info.setSize(file.isDirectory() ? 0 : file.length());
            // The time travels as milliseconds; the row formats it.
            info.setTime(String.valueOf(file.lastModified()));
            list.add(info);
        }
        return list;
    }

    /** The icon of a file by its name's extension: document, picture, or any other file. */
    public static int getFileIconRes(int type, String name) {
        String lower = name == null ? "" : name.toLowerCase(Locale.ROOT);
        if (lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png") || lower.endsWith(".gif")) {
            return R.mipmap.ic_file_image_base;
        }
        if (lower.endsWith(".doc") || lower.endsWith(".docx") || lower.endsWith(".pdf") || lower.endsWith(".txt")
                || lower.endsWith(".xls") || lower.endsWith(".xlsx") || lower.endsWith(".ppt") || lower.endsWith(".pptx")) {
            return R.mipmap.ic_file_doc_base;
        }
        return R.mipmap.ic_file_other_base;
    }
}
