/*
 * Carries no data; AllegePublishFrag posts one on the default EventBus after a successful
 * submission.
 */
package me.tallaro.android.secretaries.app.event;

/**
 * 申诉提交成功后发出的事件
 */
public class ComplaintSentEvent {
    public ComplaintSentEvent() {
    }
}
