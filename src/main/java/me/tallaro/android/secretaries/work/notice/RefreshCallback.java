/*
 * Callback that asks a screen to reload, optionally scrolling back to the top.
 */
package me.tallaro.android.secretaries.work.notice;

public interface RefreshCallback {

    void refresh(boolean scrollToTop);

}
