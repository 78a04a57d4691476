/*
 * Registers the app's own classes with the IM SDK's advice binder, one for each of four pointcuts:
 * chat fragment UI, chat fragment operations, notifications and global SDK configuration.
 */
package me.tallaro.android.base.biz.im;

import com.alibaba.mobileim.aop.AdviceBinder;
import com.alibaba.mobileim.aop.PointCutEnum;

import me.tallaro.im.CustomYWSDKGlobalConfig;
import me.tallaro.im.NotificationInitSampleHelper;

public class ChattingAdviceBinder {

    /**
     * ImInitializer calls this before ImManager.init, and only in the main process.
     */
    public static void registerAdvices() {
        AdviceBinder.bindAdvice(PointCutEnum.CHATTING_FRAGMENT_UI_POINTCUT, CustomChattingUi.class);
        AdviceBinder.bindAdvice(PointCutEnum.CHATTING_FRAGMENT_OPERATION_POINTCUT, CustomChattingOperationUI.class);
        AdviceBinder.bindAdvice(PointCutEnum.NOTIFICATION_POINTCUT, NotificationInitSampleHelper.class);
        AdviceBinder.bindAdvice(PointCutEnum.YWSDK_GLOBAL_CONFIG_POINTCUT, CustomYWSDKGlobalConfig.class);
    }

}
