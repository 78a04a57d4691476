/*
 * Carries no data; only its type identifies it to event subscribers.
 */
package me.tallaro.android.secretaries.module.oath.event;

public class EmptyEvent {

    public EmptyEvent() {
    }

}
