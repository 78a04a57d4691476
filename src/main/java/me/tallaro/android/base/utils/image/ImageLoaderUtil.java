package me.tallaro.android.base.utils.image;

import android.widget.ImageView;

/** Loads a picture from its address into a view, as ImageLoader does. */
public class ImageLoaderUtil {

    public static void display(ImageView imageView, String url) {
        ImageLoader.display(imageView, url);
    }
}
