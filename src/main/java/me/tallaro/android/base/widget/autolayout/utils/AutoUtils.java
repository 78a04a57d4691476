package me.tallaro.android.base.widget.autolayout.utils;

/**
 * Short form of AutoLayoutUtils: design units to pixels.
 */
public class AutoUtils {

    public static int toPx(int units) {
        return AutoLayoutUtils.scale(units);
    }
}
