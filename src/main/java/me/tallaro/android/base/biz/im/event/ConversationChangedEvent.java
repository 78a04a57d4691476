package me.tallaro.android.base.biz.im.event;

/**
 * Posted when the IM conversation list changed.
 */
public class ConversationChangedEvent {
}
