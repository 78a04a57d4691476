package me.tallaro.android.base.widget.banner;

import android.view.View;
import android.widget.ImageView;

/**
 * Callbacks of a banner.
 */
public interface BannerCallBack {

    /** Shows an item in its page's image and answers a click on the page. */
    interface ImageListener<T> {
        void display(T item, ImageView imageView);

        void onClick(T item, int position, View view);
    }
}
