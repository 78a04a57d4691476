/*
 * Sets up IM in the main process only: binds the SDK advices, initialises ImManager with the
 * application, then turns SDK log output off.
 */
package me.tallaro.android.base.biz.im;

import android.app.Application;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.wxlib.util.SysUtil;

public class ImInitializer {
    public static void initIm(Application application) {
        if(SysUtil.isMainProcess()){
        ChattingAdviceBinder.registerAdvices();
        ImManager.getInstance().init(application);
        //关闭SDK日志
        YWAPI.enableSDKLogOutput(false);
        }
    }
}
