package me.tallaro.android.base.event;

/**
 * 头像已修改
 */
public class ChageUserHeadEvent {
}
