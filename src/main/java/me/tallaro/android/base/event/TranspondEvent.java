package me.tallaro.android.base.event;

/**
 * 话题已转发
 */
public class TranspondEvent {
}
