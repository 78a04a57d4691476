package me.tallaro.fontmanager;

/**
 * Told when the user picks another font size.
 */
public interface FontCallback {
    /** fontRatio: the new scale, 1 being the standard size. */
    void fontUpdate(float fontRatio);
}
