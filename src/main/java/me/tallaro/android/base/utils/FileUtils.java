/*
 * Stateless static helpers: one hands a local file to another app for viewing, the other turns a
 * byte count into a short size label.
 */
package me.tallaro.android.base.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.List;

import me.tallaro.android.base.entity.AddFileInfo;

public class FileUtils {

    /**
     * 文件大小格式化
     */
    /**
     * Opens the file in an app that shows its type (by its extension); says so when the phone has
     * none.
     */
    public static void openFile(Context context, File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // The extension is the text after the last dot, lowercased, so report.PDF gives pdf. A
        // name without a dot gives the empty extension, which is then looked up like any other.
        String ext = dot >= 0 ? name.substring(dot + 1).toLowerCase() : "";
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        Uri uri = Build.VERSION.SDK_INT >= 24
                ? FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file) : Uri.fromFile(file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // An extension with no known type falls back to the wildcard type.
        intent.setDataAndType(uri, type == null ? "*/*" : type);
        // The read grant lets the receiving app open the content Uri. NEW_TASK is needed when
        // context is not an Activity.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastHelper.show(context, "没有可以打开此文件的应用");
        }
    }

    /**
     * Uses integer division, so values are rounded down: 1536 gives 1KB and 5000000 gives 4MB.
     * Unboxing a null size throws NullPointerException.
     */
    public static String formatSize(Long size) {
        if (size >= 1024 * 1024) {
            return size / (1024 * 1024) + "MB";
        } else if (size >= 1024) {
            return size / 1024 + "KB";
        } else if (size < 1024) {
            return size + "B";
        } else {
            return "0KB";
        }
    }



    /**
     * Callback for receiving a list of AddFileInfo.
     */
    public static interface OnGetFileListListener {
        void onList(List<AddFileInfo> files);
    }

}
