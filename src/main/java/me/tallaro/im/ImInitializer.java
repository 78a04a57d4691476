/*
 * Binds the program's chat UI, chat operation, notification and global config customisations to
 * the IM SDK's pointcuts, then starts the SDK with APP_KEY.
 */
package me.tallaro.im;

import android.app.Application;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.PointCutEnum;
import com.alibaba.wxlib.util.SysUtil;

/**
 * Starts the IM SDK with this program's chat customisations. Only the main process does it.
 */
public class ImInitializer {

    public static void init(Application application) {
        // In any other process nothing is bound and the SDK is not started.
        if (SysUtil.isMainProcess()) {
            AdviceBinder.bindAdvice(PointCutEnum.CHATTING_FRAGMENT_UI_POINTCUT, CustomChattingUi.class);
            AdviceBinder.bindAdvice(PointCutEnum.CHATTING_FRAGMENT_OPERATION_POINTCUT, CustomChattingOperationUI.class);
            AdviceBinder.bindAdvice(PointCutEnum.NOTIFICATION_POINTCUT, NotificationInitSampleHelper.class);
            AdviceBinder.bindAdvice(PointCutEnum.YWSDK_GLOBAL_CONFIG_POINTCUT, CustomYWSDKGlobalConfig.class);
            // Called last, after all four advice classes are bound.
            YWAPI.init(application, IMManager.APP_KEY);
        }
    }
}
