package me.tallaro.android.base.dialog;

/**
 * An item shown by its name in a choose list or as a page title.
 */
public interface NameItem {

    String getName();
}
