// Stand-in for the cloud push SDK's global holder (no registry serves it): the app context given
// to the push service's init.
package com.alibaba.sdk.android.ams.common.global;

import android.content.Context;

public class AmsGlobalHolder {
    private static Context context;

    public static void setContext(Context appContext) {
        context = appContext;
    }

    public static Context getContext() {
        return context;
    }

    /** The app's package name, null before the push service was initialised. */
    public static String getPackageName() {
        return context == null ? null : context.getPackageName();
    }
}
