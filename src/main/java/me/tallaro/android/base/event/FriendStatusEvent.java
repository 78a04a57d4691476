package me.tallaro.android.base.event;

/**
 * 好友关系变化
 */
public class FriendStatusEvent {
    private int friendStatus;

    public int getFriendStatus() {
        return friendStatus;
    }

    public void setFriendStatus(int friendStatus) {
        this.friendStatus = friendStatus;
    }
}
