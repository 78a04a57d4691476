package me.tallaro.android.base.event;

/**
 * 活动已发布
 */
public class PublishActivityEvent {
}
