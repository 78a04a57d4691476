// Stand-in for PictureSelector's file helper (com.luck.picture; no registry serves it).
package com.luck.picture.lib.tools;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PictureFileUtils {

    /**
     * A new, not yet written file for the camera to save into: under the app's own pictures (or
     * movies, for type 2) folder, named by the current time.
     */
    public static File createCameraFile(Context context, int type) {
        String dirType = type == 2 ? Environment.DIRECTORY_MOVIES : Environment.DIRECTORY_PICTURES;
        File dir = context.getExternalFilesDir(dirType);
        if (dir == null) dir = new File(context.getFilesDir(), dirType);
        if (!dir.exists()) dir.mkdirs();
        String time = new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.US).format(new Date());
        return new File(dir, (type == 2 ? "VID_" : "IMG_") + time + (type == 2 ? ".mp4" : ".jpg"));
    }
}
