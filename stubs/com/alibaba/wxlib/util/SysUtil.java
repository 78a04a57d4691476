// Stand-in for the IM SDK's SysUtil (the IM SDK is served by no registry): which of the app's processes this is.
package com.alibaba.wxlib.util;

import android.app.Application;
import android.content.Context;

import com.alibaba.mobileim.YWChannel;

public class SysUtil {

    /** True in the app's main process (its name is the package name). */
    public static boolean isMainProcess() {
        Application application = YWChannel.currentApplication();
        String processName = Application.getProcessName();
        return application == null || processName == null || processName.equals(application.getPackageName());
    }

    /** True in the SDK's own service process, which the stand-in never starts. */
    public static boolean isTCMSServiceProcess(Context context) {
        String processName = Application.getProcessName();
        return processName != null && processName.endsWith(":TcmsService");
    }
}
