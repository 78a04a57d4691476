// Stand-in for the IM SDK's YWAPI (the IM SDK is served by no registry): starts the SDK and hands out one kit per account.
package com.alibaba.mobileim;

import android.app.Application;

import com.alibaba.mobileim.channel.util.YWLog;

public class YWAPI {
    private static String appKey;

    public static void init(Application application, String key) {
        YWChannel.setApplication(application);
        appKey = key;
    }

    public static String getAppKey() {
        return appKey;
    }

    public static YWIMKit getIMKitInstance(String userId, String appKey) {
        return ImStore.kit(userId, appKey);
    }

    public static void enableSDKLogOutput(boolean enable) {
        YWLog.setEnabled(enable);
    }
}
