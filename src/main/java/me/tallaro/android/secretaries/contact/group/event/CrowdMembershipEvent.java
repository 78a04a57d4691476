package me.tallaro.android.secretaries.contact.group.event;

/**
 * Posted when the user's group memberships were loaded and he belongs to some group.
 */
public class CrowdMembershipEvent {

    private boolean success;

    public CrowdMembershipEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
