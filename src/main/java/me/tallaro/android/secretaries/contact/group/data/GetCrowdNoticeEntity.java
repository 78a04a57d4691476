/*
 * Carries a long crowdId together with a notice string. Both are plain fields, set and read
 * through their accessors with no checks.
 */
package me.tallaro.android.secretaries.contact.group.data;

public class GetCrowdNoticeEntity {
    /**
     * 部落ID
     */
    private long crowdId;
    /**
     * 部落公告
     */
    private String notice;

    public long getCrowdId() {
        return crowdId;
    }

    public void setCrowdId(long crowdId) {
        this.crowdId = crowdId;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }
}
