package me.tallaro.android.base.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Calls a number: opens the dialer with it, so that the user places the call.
 */
public class PhoneUtils {

    public static void callPhone(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void call(Context context, String phone) {
        callPhone(context, phone);
    }

    public static void dial(Context context, String phone) {
        callPhone(context, phone);
    }
}
