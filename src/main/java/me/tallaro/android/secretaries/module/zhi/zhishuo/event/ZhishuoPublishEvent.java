/*
 * Carries whether a publish attempt succeeded; the flag is fixed when the event is built and can
 * only be read afterwards.
 */
package me.tallaro.android.secretaries.module.zhi.zhishuo.event;

/**
 * 知说发布事件
 */

public class ZhishuoPublishEvent {

    private final boolean success;

    public ZhishuoPublishEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
