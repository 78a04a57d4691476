package me.tallaro.widgets.banner;

import android.view.View;
import android.widget.ImageView;

/**
 * Callbacks of a banner's pages.
 */
public class BannerCallBack {

    /** Shows an item in its page's image view and hears taps on a page. */
    public interface ImageListener<T> {
        void display(T item, ImageView imageView);

        void onClick(T item, int position, View view);
    }
}
