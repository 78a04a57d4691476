package me.tallaro.android.secretaries.contact.group.event;

/**
 * Posted when the user's groups changed and the group lists should reload.
 */
public class CrowdUpdateEvent {

    private boolean update;
    private boolean success;

    public CrowdUpdateEvent(boolean update, boolean success) {
        this.update = update;
        this.success = success;
    }

    public boolean isUpdate() {
        return update;
    }

    public boolean isSuccess() {
        return success;
    }
}
