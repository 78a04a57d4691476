package me.tallaro.android.secretaries.contact.group.event;

/**
 * Posted after a discussion group was renamed, with the new name.
 */
public class GroupNameChangedEvent {

    private String name;

    public GroupNameChangedEvent(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
