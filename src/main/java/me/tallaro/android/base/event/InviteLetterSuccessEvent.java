package me.tallaro.android.base.event;

/**
 * 邀请推荐信成功
 */
public class InviteLetterSuccessEvent {
}
