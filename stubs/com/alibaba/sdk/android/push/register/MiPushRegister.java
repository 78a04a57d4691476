// Stand-in for the cloud push SDK's MiPush channel (no registry serves it): there is no vendor push
// service here, so registering does nothing.
package com.alibaba.sdk.android.push.register;

import android.content.Context;

public class MiPushRegister {
    public static void register(Context context, String appId, String appKey) {
    }
}
