package me.tallaro.android.base.event;

/**
 * 登录成功
 */
public class LoginEvent {
}
