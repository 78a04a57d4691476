package me.tallaro.android.base.utils;

import java.io.File;

/** Folders of the app's storage. */
public class PathUtils {

    /** The download folder under the app's folder, made when missing. */
    public static String getDownloadDir() {
        File dir = new File(Constants.Path.FILE_PATH, "download");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
