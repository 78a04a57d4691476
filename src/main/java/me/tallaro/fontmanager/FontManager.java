package me.tallaro.fontmanager;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the font size the user chose (an index into {@link #SCALES}) and tells the registered
 * callbacks when it changes.
 */
public class FontManager {

    /** Small, standard, large, extra large. */
    public static final float[] SCALES = {0.875f, 1.0f, 1.125f, 1.25f};
    public static final int DEFAULT_INDEX = 1;
    /** The standard web font size in CSS pixels. */
    private static final int BASE_WEB_FONT_SIZE = 16;

    private static FontManager sInstance;

    private Context appContext;
    private int fontSizeIndex = DEFAULT_INDEX;
    private final List<FontCallback> callbacks = new ArrayList<>();

    public static synchronized FontManager getInstance() {
        if (sInstance == null) sInstance = new FontManager();
        return sInstance;
    }

    private FontManager() {
    }

    public void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public int getFontSizeIndex() {
        return fontSizeIndex;
    }

    /** Out-of-range indexes are clamped to the nearest size. */
    public void setFontSizeIndex(int index) {
        int clamped = Math.max(0, Math.min(SCALES.length - 1, index));
        boolean changed = clamped != fontSizeIndex;
        fontSizeIndex = clamped;
        if (changed) {
            float scale = getFontScale();
            for (FontCallback callback : new ArrayList<>(callbacks)) {
                callback.fontUpdate(scale);
            }
        }
    }

    public float getFontScale() {
        return SCALES[fontSizeIndex];
    }

    /** The web font size for the chosen scale, in CSS pixels. */
    public int getFontSize() {
        return Math.round(BASE_WEB_FONT_SIZE * getFontScale());
    }

    public void addCallback(FontCallback callback) {
        if (callback != null && !callbacks.contains(callback)) callbacks.add(callback);
    }

    public void removeCallback(FontCallback callback) {
        callbacks.remove(callback);
    }
}
