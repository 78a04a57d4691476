/*
 * Queries the media store on a new thread for picture or video file paths and their date added,
 * newest first, and skips rows whose file is gone. Each item goes into a flat list and into a
 * folder keyed by its parent directory. Both are then handed to the listener through a handler on
 * the main looper. The activity is used only for its content resolver. Each call starts its own
 * thread, so the results of parallel calls may arrive in any order.
 */
package me.tallaro.android.base.utils;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.entity.LocalMediaFolder;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the device's pictures (type 1) or videos (type 2), newest first, in one list and by folder.
 * The query runs on a worker thread; the listener hears the result on the main thread.
 */
public class LocalMediaLoaderUtil {

    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;

    public static void load(final int type, final Activity activity, final LocalMediaLoadListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<LocalMedia> medias = new ArrayList<>();
                // A LinkedHashMap keeps folders in first-seen order, which with the descending
                // sort puts the folder of the newest item first.
                final Map<String, LocalMediaFolder> folders = new LinkedHashMap<>();
                // Any type other than 2 queries pictures.
                Uri uri = type == TYPE_VIDEO ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                String[] projection = {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DATE_ADDED};
                Cursor cursor = null;
                try {
                    cursor = activity.getContentResolver().query(uri, projection, null, null,
                            MediaStore.MediaColumns.DATE_ADDED + " DESC");
                    while (cursor != null && cursor.moveToNext()) {
                        String path = cursor.getString(0);
                        if (path == null || !new File(path).exists()) {
                            continue;
                        }
                        // DATE_ADDED is in seconds, so it is multiplied by 1000 to get
                        // milliseconds.
                        LocalMedia media = new LocalMedia(path, cursor.getLong(1) * 1000L, 0L, type);
                        medias.add(media);
                        File dir = new File(path).getParentFile();
                        String dirPath = dir == null ? "" : dir.getAbsolutePath();
                        LocalMediaFolder folder = folders.get(dirPath);
                        if (folder == null) {
                            folder = new LocalMediaFolder();
                            folder.setPath(dirPath);
                            folder.setName(dir == null ? "" : dir.getName());
                            // Because rows arrive newest first, a folder's first image is its
                            // newest item.
                            folder.setFirstImagePath(path);
                            folders.put(dirPath, folder);
                        }
                        folder.getImages().add(media);
                        // The count is refreshed after each add, so it stays equal to the size of
                        // the folder's list.
                        folder.setImageNum(folder.getImages().size());
                    }
                } catch (SecurityException e) {
                    // without the storage permission the lists stay empty
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            // The lists are read here on the main thread only after the worker has
                            // finished filling them, and the folders are copied into a new list.
                            listener.loadComplete(new ArrayList<>(folders.values()), medias);
                        }
                    }
                });
            }
        }).start();
    }

    public static void loadMedia(int type, Activity activity, LocalMediaLoadListener listener) {
        load(type, activity, listener);
    }

    public interface LocalMediaLoadListener {
        void loadComplete(List<LocalMediaFolder> folders, List<LocalMedia> medias);
    }
}
