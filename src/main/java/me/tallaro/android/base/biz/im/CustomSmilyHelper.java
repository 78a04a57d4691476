package me.tallaro.android.base.biz.im;

/**
 * The app's settings for the chat screen's smiley panel, applied once the SDK's default smileys are ready.
 */
public class CustomSmilyHelper {

    private static SmilyConfig smilyConfig;

    public static void init() {
        smilyConfig = new SmilyConfig();
    }

    public static SmilyConfig getSmilyConfig() {
        if (smilyConfig == null) {
            init();
        }
        return smilyConfig;
    }

    /**
     * @param rows    rows of smileys on one page
     * @param size    size of one smiley, in design pixels
     */
    public static void configureSmily(int rows, int size) {
        getSmilyConfig().rows = rows;
        getSmilyConfig().size = size;
    }

    public static class SmilyConfig {
        private int indicatorIconResId;
        private int rows;
        private int size;

        public void setIndicatorIconResId(int indicatorIconResId) {
            this.indicatorIconResId = indicatorIconResId;
        }

        public int getIndicatorIconResId() {
            return indicatorIconResId;
        }

        public int getRows() {
            return rows;
        }

        public int getSize() {
            return size;
        }
    }
}
