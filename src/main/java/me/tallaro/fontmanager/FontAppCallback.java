package me.tallaro.fontmanager;

/**
 * Implemented by the Application: the scale the font widgets apply to their text sizes.
 */
public interface FontAppCallback {
    float getFontScaleSize();
}
