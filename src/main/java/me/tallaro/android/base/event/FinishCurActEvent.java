package me.tallaro.android.base.event;

/**
 * 关闭当前页面
 */
public class FinishCurActEvent {
}
