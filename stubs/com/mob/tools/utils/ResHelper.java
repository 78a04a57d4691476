// Stand-in for the MobTools helpers that ShareSDK brings (no registry serves them).
package com.mob.tools.utils;

import android.content.Context;

import java.io.File;

public class ResHelper {

    /** Unchecked cast, so a map value can be read as the type the caller expects. */
    @SuppressWarnings("unchecked")
    public static <T> T forceCast(Object value) {
        return (T) value;
    }

    /** A folder of that name under the app's cache folder, made when missing. */
    public static String getCachePath(Context context, String category) {
        File dir = new File(context.getCacheDir(), category == null ? "" : category);
        if (!dir.exists()) dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /** Id of the string resource of that name in the app's package, 0 when there is none. */
    public static int getStringRes(Context context, String name) {
        if (context == null || name == null) return 0;
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }
}
