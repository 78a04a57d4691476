/*
 * Loads a list of image URLs into bitmaps and reports them together through the nested
 * LoadCallback. run serves each URL from BitmapMemoryCache when possible; otherwise it asks Glide
 * and caches the result. Every hit, load and failure increments loadedCount, and the callback
 * fires when that count reaches urls.size(). The array follows completion order, with cached hits
 * first, and leaves out failed URLs.
 */
package me.tallaro.android.secretaries.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import framework.util.CollectionUtils;

import me.tallaro.android.secretaries.common.util.BitmapMemoryCache;

import java.util.ArrayList;
import java.util.List;

public class LoadBitmapUtil implements Runnable {

    private final List<String> urls;
    /**
     * This LoadCallback is the nested interface below, which shadows the package-level generic
     * one.
     */
    private LoadCallback callback;
    /**
     * loadedCount and bitmaps are only set in the constructor and then grow, so each instance
     * serves a single run.
     */
    private int loadedCount;
    private ArrayList<Bitmap> bitmaps;
    private Context context;

    public LoadBitmapUtil(Context context,List<String> urls,LoadCallback callback) {
        bitmaps = new ArrayList<>();
        this.callback = callback;
        this.urls = urls;
        this.context=context;
    }

    @Override
    public void run() {
        // When CollectionUtils reports the list empty, nothing is loaded and the callback never
        // fires.
        if (!CollectionUtils.isEmpty(urls)) {
            for (final String url : urls) {
                Bitmap bitmap=BitmapMemoryCache.getInstance().get(url);
                if (bitmap!=null){
                    loadedCount++;
                    bitmaps.add(bitmap);
                    // Example: with three URLs, one cached and two fetched, the count reaches 3
                    // only after both Glide callbacks. A list that is fully cached finishes inside
                    // run itself.
                    if (loadedCount == urls.size()) {
                        if (callback != null)
                            callback.loadFinish(bitmaps.toArray(new Bitmap[bitmaps.size()]));
                    }
                }else {
                    Glide.with(context)
                            .load(url)
                            .asBitmap()
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
                                    onBitmapLoaded(resource,glideAnimation);
                                }

                                @Override
                                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                    loadedCount++;
                                    // A failed URL adds no bitmap but still counts toward completion.
                                    if (loadedCount == urls.size())
                                        if (callback != null)
                                            callback.loadFinish(bitmaps.toArray(new Bitmap[bitmaps.size()]));
                                }

                                public void onBitmapLoaded(Bitmap loadedBitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                                    loadedCount++;
                                    // Fetched bitmaps are cached under their URL, so a later run
                                    // finds them without calling Glide.
                                    BitmapMemoryCache.getInstance().put(url,loadedBitmap);
                                    bitmaps.add(loadedBitmap);
                                    if (loadedCount == urls.size())
                                        if (callback != null)
                                            callback.loadFinish(bitmaps.toArray(new Bitmap[bitmaps.size()]));
                                }
                            });
                }
            }
        }
    }


    public interface LoadCallback {
        void loadFinish(Bitmap[] bitmaps);
    }
}
