package me.tallaro.android.secretaries.module.contact.event;

/**
 * Posted after the remark of a friend has been saved: whose it is and the new remark.
 */
public class ContactRemarkedEvent {
    private long userId;
    private String remark;

    public ContactRemarkedEvent(long userId, String remark) {
        this.userId = userId;
        this.remark = remark;
    }

    public long getUserId() {
        return userId;
    }

    public String getRemark() {
        return remark;
    }
}
