/*
 * Plain data object holding three unread counters that are read through its getters; no method
 * here bounds or validates them.
 */
package me.tallaro.android.secretaries.contact.homepage.data;

/**
 * Unread counts of the contacts home: new friend requests, group requests and circle news.
 */
public class UnreadEntity {

    /**
     * Primitive ints, so a counter that was never set reads as 0 rather than null, which looks the
     * same as nothing unread.
     */
    private int newFriendCount;
    private int crowdMsgCount;
    private int zhimeCircle;

    public int getNewFriendCount() {
        return newFriendCount;
    }

    public void setNewFriendCount(int newFriendCount) {
        this.newFriendCount = newFriendCount;
    }

    public int getCrowdMsgCount() {
        return crowdMsgCount;
    }

    public void setCrowdMsgCount(int crowdMsgCount) {
        this.crowdMsgCount = crowdMsgCount;
    }

    public int getZhimeCircle() {
        return zhimeCircle;
    }

    public void setZhimeCircle(int zhimeCircle) {
        this.zhimeCircle = zhimeCircle;
    }
}
