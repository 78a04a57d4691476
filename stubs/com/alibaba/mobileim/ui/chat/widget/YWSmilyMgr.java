// Stand-in for the IM SDK's YWSmilyMgr (the IM SDK is served by no registry): tells the app once the default smileys are
// ready, which here is when the first chat screen is built.
package com.alibaba.mobileim.ui.chat.widget;

public class YWSmilyMgr {

    public interface SmilyInitNotify {
        void onDefaultSmilyInitOk();
    }

    private static SmilyInitNotify smilyInitNotify;
    private static boolean initialised;

    public static synchronized void setSmilyInitNotify(SmilyInitNotify notify) {
        smilyInitNotify = notify;
    }

    public static void initSmily() {
        SmilyInitNotify notify;
        synchronized (YWSmilyMgr.class) {
            if (initialised) {
                return;
            }
            initialised = true;
            notify = smilyInitNotify;
        }
        if (notify != null) {
            notify.onDefaultSmilyInitOk();
        }
    }
}
