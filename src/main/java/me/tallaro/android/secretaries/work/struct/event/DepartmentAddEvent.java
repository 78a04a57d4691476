package me.tallaro.android.secretaries.work.struct.event;

/**
 * Posted after a sub-department was added; success is the server's result.
 */
public class DepartmentAddEvent {

    private final boolean success;

    public DepartmentAddEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }

    public boolean isAdded() {
        return success;
    }
}
