package me.tallaro.android.secretaries.work.struct.event;

/**
 * Posted after a staff member's information was saved; success is the server's result.
 */
public class MemberChangedEvent {

    private final boolean success;

    public MemberChangedEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
