/*
 * Saves a Bitmap to a file and picks the compression format from the file name's extension; it
 * reports failure as false instead of throwing.
 */
package framework.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves bitmaps to files.
 */
public final class BitmapUtils {

    private BitmapUtils() {
    }

    /** Writes the bitmap as PNG (JPEG for .jpg/.jpeg names); false when it fails. */
    public static boolean saveToFile(Bitmap bitmap, File file) {
        if (bitmap == null || file == null) return false;
        File parent = file.getParentFile();
        // The result of mkdirs is not checked; if the folders cannot be made, the FileOutputStream
        // constructor throws and the method returns false.
        if (parent != null && !parent.exists()) parent.mkdirs();
        // Lower-casing lets "A.JPG" choose JPEG as well; any other name, including one without an
        // extension, gets PNG.
        String name = file.getName().toLowerCase();
        Bitmap.CompressFormat format = name.endsWith(".jpg") || name.endsWith(".jpeg")
                ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG;
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Quality 100 affects only JPEG because PNG is lossless; the method returns compress's
            // own result.
            boolean ok = bitmap.compress(format, 100, out);
            out.flush();
            return ok;
        } catch (IOException e) {
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
