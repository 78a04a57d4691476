// Stand-in for the IM SDK's YWEnvManager (the IM SDK is served by no registry). The stand-in has one in-memory server,
// the online one.
package com.alibaba.tcms.env;

import android.content.Context;

public class YWEnvManager {
    public static YWEnvType getEnv(Context context) {
        return YWEnvType.ONLINE;
    }
}
