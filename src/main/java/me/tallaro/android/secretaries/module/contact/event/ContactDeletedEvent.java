package me.tallaro.android.secretaries.module.contact.event;

/**
 * Posted after a friend has been deleted; carries no data.
 */
public class ContactDeletedEvent {

    public ContactDeletedEvent() {
    }
}
