package me.tallaro.android.secretaries.contact.homepage.view;

/**
 * Posted when the contacts home should reload its counts (a friend or group request was handled).
 */
public class HomepageRefreshEvent {

    private boolean refresh;

    public HomepageRefreshEvent(boolean refresh) {
        this.refresh = refresh;
    }

    public boolean isRefresh() {
        return refresh;
    }
}
