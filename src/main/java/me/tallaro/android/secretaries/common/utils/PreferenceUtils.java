/*
 * Stores and reads the program's settings in one private SharedPreferences file. put picks the
 * typed editor call from the runtime class of the value, and get picks the typed getter from the
 * runtime class of the default, so a key must be read with a default of the type it was written
 * with. Writes go through apply: they show in memory at once and reach disk later.
 */
package me.tallaro.android.secretaries.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key-value settings of the program in one preferences file. A value keeps its type: get returns
 * the stored value as the type of the default given.
 */
public class PreferenceUtils {

    /**
     * Every method opens this same file, so keys from all callers share one namespace.
     */
    private static final String FILE_NAME = "secretaries_prefs";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        // Null removes the key, so a later get returns the default.
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Any other type, Double included, is kept as its toString text: put(ctx, "ratio",
            // 0.5d) stores "0.5".
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = prefs(context);
        if (defaultValue instanceof String) {
            return sp.getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Double) {
            // Doubles come back by parsing that stored text: with "0.5" stored, get(ctx, "ratio",
            // 1.0d) returns 0.5, while text that is no number throws NumberFormatException.
            Object stored = sp.getAll().get(key);
            return stored == null ? defaultValue : Double.valueOf(stored.toString());
        }
        // A null default, or one of another type, returns the raw stored value, or null when the
        // key is missing.
        return sp.getAll().get(key);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        put(context, key, value);
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        put(context, key, value);
    }
}
