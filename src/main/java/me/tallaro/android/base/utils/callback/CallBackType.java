package me.tallaro.android.base.utils.callback;

/**
 * The kinds of global callbacks a screen can hand its result to.
 */
public enum CallBackType {
    CHOOSE_CONTACTS
}
