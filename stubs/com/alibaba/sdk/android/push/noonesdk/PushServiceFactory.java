// Stand-in for the cloud push SDK (no registry serves it). No push server can be reached, so the
// service only keeps the device id and bound account locally and reports success; no pushes
// ever arrive.
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;
import android.provider.Settings;

import com.alibaba.sdk.android.ams.common.global.AmsGlobalHolder;
import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;

import java.util.UUID;

public class PushServiceFactory {
    private static LocalPushService service;

    public static void init(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        AmsGlobalHolder.setContext(app);
        if (service == null) service = new LocalPushService();
    }

    public static CloudPushService getCloudPushService() {
        if (service == null) service = new LocalPushService();
        return service;
    }

    private static class LocalPushService implements CloudPushService {
        private String deviceId;
        private String account;

        @Override
        public void register(Context context, CommonCallback callback) {
            String androidId = null;
            try {
                androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            } catch (RuntimeException ignored) {
            }
            deviceId = androidId != null ? androidId : UUID.randomUUID().toString().replace("-", "");
            if (callback != null) callback.onSuccess(deviceId);
        }

        @Override
        public String getDeviceId() {
            return deviceId;
        }

        @Override
        public void bindAccount(String account, CommonCallback callback) {
            this.account = account;
            if (callback != null) callback.onSuccess(account);
        }

        @Override
        public void unbindAccount(CommonCallback callback) {
            String old = account;
            account = null;
            if (callback != null) callback.onSuccess(old);
        }
    }
}
