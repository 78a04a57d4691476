package me.tallaro.android.base.utils.image;

import android.widget.ImageView;

/** Loads a picture from its address into a view, with a picture shown until then or instead. */
public class ImageLoadUtils {

    public static void loadImage(ImageView imageView, String url, int defaultRes) {
        ImageLoader.display(imageView, url, defaultRes);
    }
}
