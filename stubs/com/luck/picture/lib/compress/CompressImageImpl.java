// Stand-in for PictureSelector's compressor (com.luck.picture; no registry serves it). On a
// background thread it scales each picture (its cropped copy when there is one) down to the
// config's size limits and re-encodes it as JPEG, lowering the quality until the file is small
// enough, writes it under the app's cache folder and sets it as the media's compressed path. The
// listener hears the result on the main thread.
package com.luck.picture.lib.compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class CompressImageImpl implements CompressInterface {

    private final Context context;
    private final CompressConfig config;
    private final List<LocalMedia> images;
    private final CompressListener listener;

    private CompressImageImpl(Context context, CompressConfig config, List<LocalMedia> images, CompressListener listener) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.config = config;
        this.images = images;
        this.listener = listener;
    }

    public static CompressInterface of(Context context, CompressConfig config, List<LocalMedia> images,
                                       CompressListener listener) {
        return new CompressImageImpl(context, config, images, listener);
    }

    @Override
    public void compress() {
        final Handler main = new Handler(Looper.getMainLooper());
        if (images == null || images.isEmpty()) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onCompressError(images, "images is null");
                }
            });
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                String error = null;
                File dir = new File(context.getCacheDir(), "compress");
                if (!dir.exists()) dir.mkdirs();
                for (int i = 0; i < images.size() && error == null; i++) {
                    LocalMedia media = images.get(i);
                    String source = media.isCut() && !TextUtils.isEmpty(media.getCutPath()) ? media.getCutPath() : media.getPath();
                    try {
                        File out = new File(dir, System.currentTimeMillis() + "_" + i + ".jpg");
                        compressFile(source, out);
                        media.setCompressPath(out.getAbsolutePath());
                        media.setCompressed(true);
                    } catch (IOException e) {
                        error = e.getMessage();
                    }
                }
                final String message = error;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (message == null) listener.onCompressSuccess(images);
                        else listener.onCompressError(images, message);
                    }
                });
            }
        }).start();
    }

    private void compressFile(String source, File out) throws IOException {
        if (TextUtils.isEmpty(source)) throw new IOException("no file to compress");
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) throw new IOException("not an image: " + source);
        int sample = 1;
        if (config.isPixelCompress()) {
            int maxW = config.getMaxWidth() > 0 ? config.getMaxWidth() : config.getMaxPixel();
            int maxH = config.getMaxHeight() > 0 ? config.getMaxHeight() : config.getMaxPixel();
            while ((maxW > 0 && bounds.outWidth / sample > maxW) || (maxH > 0 && bounds.outHeight / sample > maxH)) {
                sample *= 2;
            }
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(source, opts);
        if (bitmap == null) throw new IOException("cannot decode " + source);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        while (config.isQualityCompress() && bytes.size() > config.getMaxSize() && quality > 10) {
            quality -= 10;
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        }
        bitmap.recycle();
        FileOutputStream fos = new FileOutputStream(out);
        try {
            bytes.writeTo(fos);
        } finally {
            fos.close();
        }
    }
}
