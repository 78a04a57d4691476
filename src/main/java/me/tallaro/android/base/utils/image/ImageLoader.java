package me.tallaro.android.base.utils.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;

import me.tallaro.android.base.R;

/**
 * Loads images from the network or from files into image views (through Glide).
 */
public class ImageLoader {

    public static void load(ImageView imageView, String url) {
        Glide.with(imageView.getContext()).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop()
                .into(imageView);
    }

    public static void load(ImageView imageView, String url, int defaultRes) {
        display(imageView, url, defaultRes);
    }

    public static void loadImage(ImageView imageView, String url) {
        load(imageView, url);
    }

    public static void loadImage(ImageView imageView, String url, int defaultRes) {
        display(imageView, url, defaultRes);
    }

    public static void display(ImageView imageView, String url) {
        load(imageView, url);
    }

    /** Loads the image, showing the given picture until it comes and if it fails. */
    public static void display(ImageView imageView, String url, int defaultRes) {
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(defaultRes);
            return;
        }
        Glide.with(imageView.getContext()).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop()
                .placeholder(defaultRes).error(defaultRes).into(imageView);
    }

    public static void loadImageWithDefault(ImageView imageView, String url, int defaultRes) {
        display(imageView, url, defaultRes);
    }

    public static void loadImageWithPlaceholder(ImageView imageView, String url, int defaultRes) {
        display(imageView, url, defaultRes);
    }

    public static void loadWithDefault(ImageView imageView, String url, int defaultRes) {
        display(imageView, url, defaultRes);
    }

    /** A person's picture, the default head when there is none. */
    public static void loadAvatar(ImageView imageView, String url) {
        display(imageView, url, R.mipmap.ic_default_head_base);
    }

    public static void loadIcon(ImageView imageView, String url) {
        loadAvatar(imageView, url);
    }

    /** A company's logo, the default logo when there is none. */
    public static void loadLogo(ImageView imageView, String url) {
        display(imageView, url, R.mipmap.ic_default_logo_base);
    }

    /** A large picture shown whole, scaled to fit. */
    public static void loadBackground(ImageView imageView, String url) {
        Glide.with(imageView.getContext()).load(url).diskCacheStrategy(DiskCacheStrategy.ALL).fitCenter()
                .into(imageView);
    }

    public static void loadLocalImage(ImageView imageView, String path) {
        Glide.with(imageView.getContext()).load(new File(path)).centerCrop().into(imageView);
    }

    /** Loads the image at the given size, waiting for it: not on the main thread. */
    public static Bitmap loadBitmap(Context context, String url, int width, int height) {
        try {
            return Glide.with(context).load(url).asBitmap().into(width, height).get();
        } catch (Exception e) {
            return null;
        }
    }

    /** Empties the memory cache (on the main thread). */
    public static void clearCache(Context context) {
        Glide.get(context).clearMemory();
    }

    /** Empties the disk cache (not on the main thread). */
    public static void clearDiskCache(Context context) {
        Glide.get(context).clearDiskCache();
    }
}
