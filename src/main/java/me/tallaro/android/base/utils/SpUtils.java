/*
 * Wraps one private SharedPreferences file with typed put and get overloads, chosen by the value's
 * type. putString and getString reach the String overloads. Each write opens its own editor and
 * applies it, and each read returns the given default when the key is missing.
 */
package me.tallaro.android.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings file: values kept by key.
 */
public class SpUtils {

    /**
     * Every method uses this one file name, so renaming it leaves all earlier saved values behind
     * in the old file.
     */
    private static final String FILE = "secretaries_sp";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, String value) {
        // apply changes the in-memory values at once and writes to disk in the background without
        // reporting a failure, so a get right after it already sees the new value.
        sp(context).edit().putString(key, value).apply();
    }

    public static void put(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static void put(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    public static void put(Context context, String key, long value) {
        sp(context).edit().putLong(key, value).apply();
    }

    public static String get(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public static boolean get(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    /**
     * Reading a key that was saved with another type throws ClassCastException, so each key must
     * keep a single type.
     */
    public static int get(Context context, String key, int defValue) {
        return sp(context).getInt(key, defValue);
    }

    public static long get(Context context, String key, long defValue) {
        return sp(context).getLong(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        put(context, key, value);
    }

    public static String getString(Context context, String key, String defValue) {
        return get(context, key, defValue);
    }

    public static void remove(Context context, String key) {
        sp(context).edit().remove(key).apply();
    }
}
