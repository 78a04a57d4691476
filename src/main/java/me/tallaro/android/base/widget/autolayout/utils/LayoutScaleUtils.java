package me.tallaro.android.base.widget.autolayout.utils;

/**
 * Short form of AutoLayoutUtils: design units to pixels.
 */
public class LayoutScaleUtils {

    public static int scaleSize(int units) {
        return AutoLayoutUtils.scaleSize(units);
    }
}
