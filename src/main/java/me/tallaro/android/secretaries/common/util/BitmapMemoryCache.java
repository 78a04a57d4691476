package me.tallaro.android.secretaries.common.util;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * In-memory cache of decoded pictures, keyed by path or URL, using up to an eighth of the heap.
 */
public class BitmapMemoryCache {

    private static BitmapMemoryCache sInstance;

    private final LruCache<String, Bitmap> cache;

    private BitmapMemoryCache() {
        int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        cache = new LruCache<String, Bitmap>(maxKb) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount() / 1024;
            }
        };
    }

    public static synchronized BitmapMemoryCache getInstance() {
        if (sInstance == null) {
            sInstance = new BitmapMemoryCache();
        }
        return sInstance;
    }

    public Bitmap get(String key) {
        return key == null ? null : cache.get(key);
    }

    public void put(String key, Bitmap bitmap) {
        if (key != null && bitmap != null) {
            cache.put(key, bitmap);
        }
    }
}
