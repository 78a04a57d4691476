package me.tallaro.android.base.event;

/**
 * 已退出登录
 */
public class LogoutEvent {
}
