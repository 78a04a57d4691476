package me.tallaro.android.base.event;

/**
 * 新朋友已读
 */
public class NewFriendReadEvent {
}
