/*
 * Sums and empties the app's internal and external cache folders by walking each tree recursively;
 * one shared instance holds the context.
 */
package me.tallaro.android.base.utils;

import android.content.Context;

import java.io.File;
import java.text.DecimalFormat;

/** The size of the app's cache folders (inside and outside) and their clearing. */
public class CacheManager {

    private static CacheManager instance;
    private final Context context;

    protected CacheManager(Context context) {
        // The application context is kept when there is one, so the shared instance holds no
        // single activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized CacheManager getInstance(Context context) {
        if (instance == null) {
            instance = new CacheManager(context);
        }
        return instance;
    }

    /** The size as "0B", "12.5KB", "3.2MB" or "1.1GB". */
    public String getCacheSize() {
        long size = folderSize(context.getCacheDir()) + folderSize(context.getExternalCacheDir());
        return formatSize(size);
    }

    public void clearCache() {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    /**
     * DecimalFormat "0.#" keeps at most one decimal: 1023 gives "1023B", 12800 gives "12.5KB" and
     * 1048576 gives "1MB".
     */
    static String formatSize(long size) {
        DecimalFormat df = new DecimalFormat("0.#");
        if (size < 1024) return size + "B";
        if (size < 1024 * 1024) return df.format(size / 1024.0) + "KB";
        if (size < 1024L * 1024 * 1024) return df.format(size / 1024.0 / 1024.0) + "MB";
        return df.format(size / 1024.0 / 1024.0 / 1024.0) + "GB";
    }

    private static long folderSize(File file) {
        // A null folder (the external cache may be missing) or a missing path counts as zero, and
        // a folder whose listFiles is null adds nothing.
        if (file == null || !file.exists()) return 0;
        if (file.isFile()) return file.length();
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) size += folderSize(child);
        }
        return size;
    }

    private static void deleteContents(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) return;
        for (File child : children) {
            // A folder is emptied before its own delete, since a non-empty folder cannot be
            // deleted; the top folder itself is kept.
            if (child.isDirectory()) deleteContents(child);
            child.delete();
        }
    }
}
