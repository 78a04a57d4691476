package me.tallaro.android.base.utils;

import java.io.File;

/** Where attachments are kept on the phone. */
public class StorageUtils {

    /** The attachment folder under the app's folder, made when missing. */
    public static String getAttachDir() {
        File dir = new File(Constants.Path.FILE_PATH, "attach");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
