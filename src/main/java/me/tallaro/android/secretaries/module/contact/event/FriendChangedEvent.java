package me.tallaro.android.secretaries.module.contact.event;

/**
 * Posted after a friend request has been accepted.
 */
public class FriendChangedEvent {

    /**
     * Carries no data; subscribers react to the event type alone.
     */
    public FriendChangedEvent() {
    }
}
