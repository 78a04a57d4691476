package me.tallaro.android.secretaries.message.event;

/**
 * Event that closes the screens above the main one and selects the given tab there.
 */
public class FinishEvent {
    private int tabIndex;

    public FinishEvent(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    public int getTabIndex() {
        return tabIndex;
    }
}
