/*
 * Wraps PopupWindow so that both showAsDropDown overloads first run fitBelow and then show as
 * usual. fitBelow may replace a match-parent height with the room left under the anchor. The
 * constructors pass through unchanged, and showAtLocation is not affected.
 */
package me.tallaro.android.base.widget;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.widget.PopupWindow;

/**
 * A PopupWindow that, shown as a drop-down on Android 7 and later, fits its height to the space
 * below the anchor instead of covering the anchor.
 */
public class FixedPopopWindow extends PopupWindow {

    public FixedPopopWindow(Context context) {
        super(context);
    }

    public FixedPopopWindow() {
        super();
    }

    public FixedPopopWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    public FixedPopopWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }

    @Override
    public void showAsDropDown(View anchor) {
        // The height is set before the superclass shows the window, so the window opens at the
        // fitted height.
        fitBelow(anchor);
        super.showAsDropDown(anchor);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        fitBelow(anchor);
        super.showAsDropDown(anchor, xoff, yoff);
    }

    private void fitBelow(View anchor) {
        // -1 is ViewGroup.LayoutParams.MATCH_PARENT. An explicit pixel height is left alone, and
        // below API 24 nothing changes.
        if (Build.VERSION.SDK_INT >= 24 && getHeight() == -1) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int screen = anchor.getResources().getDisplayMetrics().heightPixels;
            // Example: on a 1920-pixel-high display with the anchor's visible bottom at 300, the
            // height becomes 1620. After this the height is no longer -1, so a later show keeps
            // this value even if the anchor has moved.
            setHeight(screen - rect.bottom);
        }
    }
}
