package me.tallaro.android.base.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.util.List;

/**
 * Opens the messaging app with the numbers and the text filled in, for the user to send.
 */
public class SmsUtils {

    public static void sendSms(Context context, List<String> phones, String text) {
        sendSms(context, TextUtils.join(";", phones), text);
    }

    public static void sendSms(Context context, String phone, String text) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone));
        intent.putExtra("sms_body", text);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void sendGroupSms(Context context, List<String> phones, String text) {
        sendSms(context, phones, text);
    }
}
