package me.tallaro.android.base.event;

/**
 * 群已解散
 */
public class TribeDestoryEvent {
}
