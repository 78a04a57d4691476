package me.tallaro.android.secretaries.contact.group.event;

/**
 * Posted when a group was left, dissolved or changed, so that group lists reload.
 */
public class GroupChangedEvent {

}
