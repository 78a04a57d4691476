// Stand-in for the push channel SDK's GlobalClientInfo (served by no registry): the application context.
package com.taobao.accs.client;

import android.content.Context;

import com.alibaba.mobileim.YWChannel;

public class GlobalClientInfo {
    public static Context getContext() {
        return YWChannel.getApplication();
    }
}
