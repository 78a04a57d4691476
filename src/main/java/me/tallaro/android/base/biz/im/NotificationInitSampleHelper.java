package me.tallaro.android.base.biz.im;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMNotification;

/**
 * New-message notices of the main program: it keeps the SDK's own (the older program's customisation,
 * me.tallaro.im.NotificationInitSampleHelper, reads that program's database).
 */
public class NotificationInitSampleHelper extends IMNotification {

    public NotificationInitSampleHelper(Pointcut pointcut) {
        super(pointcut);
    }
}
