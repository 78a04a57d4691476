/*
 * Keeps one oath draft string per user through SpUtils, under the key made of the userId followed
 * by "_user_oath_draft", so user 42 gets "42_user_oath_draft". A missing draft reads back as "",
 * so hasDraft returns false for it.
 */
package me.tallaro.android.secretaries.module.oath.helper;

import android.content.Context;
import android.text.TextUtils;

import me.tallaro.android.base.utils.SpUtils;

/**
 * 草稿存储
 */

public class DraftStore {

    public static boolean hasDraft(Context context, long userId) {
        return !TextUtils.isEmpty(getDraft(context, userId));
    }

    public static void saveDraft(Context context, long userId, String draft) {
        SpUtils.putString(context, userId + "_user_oath_draft", draft);
    }

    public static String getDraft(Context context, long userId) {
        return SpUtils.getString(context, userId + "_user_oath_draft", "");
    }
}
