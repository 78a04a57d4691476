/*
 * Mutable event holding two integer codes that the sender fills through the setters. Both read 0
 * if never set, and nothing here interprets them.
 */
package me.tallaro.android.base.event;

/**
 * 好友关系变化
 */
public class FriendStatusEvent {
    private int friendStatus;
    private int status;

    public int getFriendStatus() {
        return friendStatus;
    }

    public void setFriendStatus(int friendStatus) {
        this.friendStatus = friendStatus;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
