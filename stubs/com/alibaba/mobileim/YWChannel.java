// Stand-in for the IM SDK's YWChannel (the IM SDK is served by no registry): the application the SDK was started with.
package com.alibaba.mobileim;

import android.app.Application;
import android.content.res.Resources;

public class YWChannel {
    private static Application application;

    static void setApplication(Application app) {
        application = app;
    }

    public static Application getApplication() {
        if (application == null) {
            application = currentApplication();
        }
        return application;
    }

    public static Resources getResources() {
        return getApplication().getResources();
    }

    /** The running application, read from the platform's activity thread. */
    public static Application currentApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
