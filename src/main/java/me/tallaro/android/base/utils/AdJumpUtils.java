package me.tallaro.android.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import me.tallaro.android.secretaries.base.h5.H5Activity;
import me.tallaro.android.base.entity.ZMAdEntity;

/**
 * A tap on an ad opens the ad's page in the app's web screen, with the ad's title; an ad without a
 * page does nothing.
 */
public class AdJumpUtils {

    public static void jump(Context context, ZMAdEntity ad) {
        if (context == null || ad == null || TextUtils.isEmpty(ad.getUrl())) {
            return;
        }
        Intent intent = new Intent(context, H5Activity.class);
        intent.putExtra("title", ad.getTitle());
        intent.putExtra("web_url", ad.getUrl());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
