/*
 * Forwards cache measuring and clearing to the shared CacheManager, behind its own instance
 * created on first use.
 */
package me.tallaro.android.base.utils;

import android.content.Context;

/** The app's cache, as CacheManager measures and clears it. */
public class CacheUtils {

    private static CacheUtils instance;
    private final CacheManager manager;

    private CacheUtils(Context context) {
        // Once this instance exists, any context passed to a later getInstance call is ignored.
        manager = CacheManager.getInstance(context);
    }

    public static synchronized CacheUtils getInstance(Context context) {
        if (instance == null) {
            instance = new CacheUtils(context);
        }
        return instance;
    }

    public String getCacheSize() {
        return manager.getCacheSize();
    }

    public void clearCache() {
        manager.clearCache();
    }
}
