// Stand-in for PictureSelector's double-tap guard (com.luck.picture; no registry serves it).
package com.luck.picture.lib.tools;

import android.os.SystemClock;

public class DoubleUtils {
    private static final long INTERVAL_MILLIS = 800;
    private static long lastClickTime;

    /** True when called again within 800 ms of the last call that returned false. */
    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < INTERVAL_MILLIS) return true;
        lastClickTime = now;
        return false;
    }
}
