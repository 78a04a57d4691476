// Stand-in for the IM SDK's YWLog (the IM SDK is served by no registry): writes to the platform log while the SDK log is on.
package com.alibaba.mobileim.channel.util;

import android.util.Log;

public class YWLog {
    private static volatile boolean enabled = true;

    public static void setEnabled(boolean on) {
        enabled = on;
    }

    public static void i(String tag, String msg) {
        if (enabled) {
            Log.i(tag, msg);
        }
    }
}
