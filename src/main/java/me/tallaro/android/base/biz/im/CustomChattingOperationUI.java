package me.tallaro.android.base.biz.im;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMChattingPageOperateion;

/**
 * Chat screen operations of the main program: it keeps the SDK's own (the older program's customisation,
 * me.tallaro.im.CustomChattingOperationUI, works on that program's own screens).
 */
public class CustomChattingOperationUI extends IMChattingPageOperateion {

    public CustomChattingOperationUI(Pointcut pointcut) {
        super(pointcut);
    }
}
