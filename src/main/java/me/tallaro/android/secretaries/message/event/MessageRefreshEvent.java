package me.tallaro.android.secretaries.message.event;

/**
 * Asks the message lists to reload when refresh is true.
 */
public class MessageRefreshEvent {
    private boolean refresh;

    public MessageRefreshEvent(boolean refresh) {
        this.refresh = refresh;
    }

    public boolean isRefresh() {
        return refresh;
    }

    public boolean shouldRefresh() {
        return refresh;
    }
}
