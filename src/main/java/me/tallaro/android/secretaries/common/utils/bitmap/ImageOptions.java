/*
 * Holds image-load settings. A new instance decodes as RGB_565, has no loading or error resource
 * id or drawable, is not circular, and caches in memory and on disk. DEFAULT is one shared
 * instance that carries these defaults.
 */
package me.tallaro.android.secretaries.common.utils.bitmap;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

public class ImageOptions {

    public static final ImageOptions DEFAULT = new ImageOptions();

    private Bitmap.Config config;
    private int loadingResId;
    private int errorResId;
    private Drawable loadingDrawable;
    private Drawable errorDrawable;
    private boolean circle;
    private boolean cacheInMemory;
    private boolean cacheOnDisk;

    public ImageOptions() {
        this.config = Bitmap.Config.RGB_565;
        this.loadingResId = 0;
        this.errorResId = 0;

        this.loadingDrawable = null;
        this.errorDrawable = null;

        this.circle = false;

        this.cacheInMemory = true;
        this.cacheOnDisk = true;
    }

    public enum Priority {
        LOW,
        NORMAL,
        HIGH
    }
}
