package me.tallaro.android.secretaries.contact.homepage.data;

/**
 * Answer to accepting or refusing a friend, group or company request.
 */
public class NewFriendHandleResult {

    private boolean success;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
