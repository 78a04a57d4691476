package me.tallaro.android.secretaries.common.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves a picture in the app's pictures folder (JPEG or PNG) and, when asked, tells the gallery.
 */
public class BitmapSaver {

    private static final BitmapSaver INSTANCE = new BitmapSaver();

    public static BitmapSaver getInstance() {
        return INSTANCE;
    }

    /**
     * @param type 1 saves a JPEG file, any other value a PNG file
     * @param notifyGallery whether the gallery is told about the new file
     * @return whether the file was written
     */
    public boolean save(Bitmap bitmap, String name, Context context, int type, boolean notifyGallery) {
        if (bitmap == null) {
            return false;
        }
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        File file = new File(dir, name.replaceAll("[\\\\/:*?\"<>|]", "_") + "_" + System.currentTimeMillis() + (type == 1 ? ".jpg" : ".png"));
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(type == 1 ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, 100, out)) {
                return false;
            }
        } catch (IOException e) {
            return false;
        }
        if (notifyGallery) {
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        }
        return true;
    }
}
