// Stand-in for PictureSelector's compress settings (com.luck.picture; no registry serves it).
// The default shrinks images to at most 1200 pixels on their long side and re-encodes them until
// they are at most 100 KB; Luban options set those limits instead.
package com.luck.picture.lib.compress;

public class CompressConfig {
    private int maxPixel = 1200;
    private int maxWidth;
    private int maxHeight;
    private int maxSize = 100 * 1024;
    private boolean pixelCompress = true;
    private boolean qualityCompress = true;

    private CompressConfig() {
    }

    public static CompressConfig ofDefaultConfig() {
        return new CompressConfig();
    }

    public static CompressConfig ofLuban(LubanOptions options) {
        CompressConfig config = new CompressConfig();
        config.maxPixel = 0;
        config.maxWidth = options.getMaxWidth();
        config.maxHeight = options.getMaxHeight();
        if (options.getMaxSize() > 0) config.maxSize = options.getMaxSize();
        return config;
    }

    public CompressConfig enablePixelCompress(boolean enable) {
        pixelCompress = enable;
        return this;
    }

    public CompressConfig enableQualityCompress(boolean enable) {
        qualityCompress = enable;
        return this;
    }

    int getMaxPixel() {
        return maxPixel;
    }

    int getMaxWidth() {
        return maxWidth;
    }

    int getMaxHeight() {
        return maxHeight;
    }

    int getMaxSize() {
        return maxSize;
    }

    boolean isPixelCompress() {
        return pixelCompress;
    }

    boolean isQualityCompress() {
        return qualityCompress;
    }
}
