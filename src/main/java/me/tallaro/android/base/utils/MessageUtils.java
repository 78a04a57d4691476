package me.tallaro.android.base.utils;

import android.content.Context;

import java.util.List;

/** Text messages to phone numbers, written in the phone's messaging app (SmsUtils). */
public class MessageUtils {

    public static void sendSms(Context context, List<String> phones, String content) {
        SmsUtils.sendSms(context, phones, content);
    }
}
