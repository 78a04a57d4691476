/*
 * An empty marker event; its type alone carries the message.
 */
package me.tallaro.android.secretaries.module.contact.event;

public class ContactRefreshEvent {
    public ContactRefreshEvent() {
    }
}
