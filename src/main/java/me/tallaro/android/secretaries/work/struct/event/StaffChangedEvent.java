package me.tallaro.android.secretaries.work.struct.event;

/**
 * Posted after staff were added or changed; success is the server's result.
 */
public class StaffChangedEvent {

    private final boolean success;

    public StaffChangedEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean isChanged() {
        return success;
    }
}
