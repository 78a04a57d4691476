package me.tallaro.android.base.utils;

import android.content.Context;

/** The app's saved settings, kept by SpUtils. */
public class PrefUtils {

    public static void putString(Context context, String key, String value) {
        SpUtils.putString(context, key, value);
    }
}
