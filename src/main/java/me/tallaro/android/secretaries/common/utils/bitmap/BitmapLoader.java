package me.tallaro.android.secretaries.common.utils.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Shows a picture (URL or local path) in an image view through Glide; an empty source leaves the
 * view as it is.
 */
public class BitmapLoader {

    public static void load(ImageView imageView, String url) {
        if (imageView == null || TextUtils.isEmpty(url)) {
            return;
        }
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }

    public static void loadImage(ImageView imageView, String url) {
        load(imageView, url);
    }

    public static void display(ImageView imageView, String url) {
        load(imageView, url);
    }

    public static void displayImage(ImageView imageView, String url) {
        load(imageView, url);
    }

    /**
     * Loads the picture at the given size and waits for it; call off the main thread. Null when
     * it cannot be had.
     */
    public static Bitmap loadBitmap(Context context, String url, int width, int height) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        try {
            return Glide.with(context).load(url).asBitmap().into(width, height).get();
        } catch (Exception e) {
            return null;
        }
    }
}
