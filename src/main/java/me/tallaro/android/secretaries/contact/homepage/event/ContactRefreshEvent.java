package me.tallaro.android.secretaries.contact.homepage.event;

/**
 * Posted when the friend list of the contacts home should reload.
 */
public class ContactRefreshEvent {

    private boolean refresh;

    public ContactRefreshEvent(boolean refresh) {
        this.refresh = refresh;
    }

    public boolean isRefresh() {
        return refresh;
    }
}
