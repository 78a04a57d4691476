package me.tallaro.android.secretaries.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.DecimalFormat;

import me.tallaro.android.secretaries.base.SecretariesApp;

/**
 * Where downloaded pictures are kept, and decoding them scaled down to fit a given size.
 */
public class ImageFileUtil {

    private static ImageFileUtil sInstance;

    public static synchronized ImageFileUtil getInstance() {
        if (sInstance == null) {
            sInstance = new ImageFileUtil();
        }
        return sInstance;
    }

    /**
     * The picture folder (ending with a separator), created when missing.
     */
    public String getImageDir() {
        File base = SecretariesApp.getInstance().getExternalCacheDir();
        if (base == null) {
            base = SecretariesApp.getInstance().getCacheDir();
        }
        File dir = new File(base, "image");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }

    public static Bitmap decodeBitmap(String path, int reqWidth, int reqHeight) {
        return decodeFile(path, reqWidth, reqHeight);
    }

    /**
     * Decodes the file with the largest power-of-two sample size that keeps it at least
     * reqWidth x reqHeight; null when it is no picture.
     */
    public static Bitmap decodeFile(String path, int reqWidth, int reqHeight) {
        if (path == null || !new File(path).exists()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        if (reqWidth > 0 && reqHeight > 0) {
            while (options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) {
                sample *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    public static byte[] toBytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        return out.toByteArray();
    }

    /**
     * A byte count as text: "512B", "1.5K", "2.25M".
     */
    public static String formatSize(long size) {
        DecimalFormat format = new DecimalFormat("#.##");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return format.format(size / 1024d) + "K";
        }
        return format.format(size / (1024d * 1024d)) + "M";
    }
}
