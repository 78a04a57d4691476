package me.tallaro.android.secretaries.contact.group.event;

/**
 * Posted after members were added to a group; true when the server accepted them.
 */
public class GroupMemberAddedEvent {

    private boolean added;

    public GroupMemberAddedEvent(boolean added) {
        this.added = added;
    }

    public boolean isAdded() {
        return added;
    }
}
