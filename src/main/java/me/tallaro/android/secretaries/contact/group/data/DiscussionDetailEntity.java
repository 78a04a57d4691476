/*
 * Carries the details of one discussion: its name, yourDiscussionMemberId, head URL, company name,
 * tribe id, and string-valued settings for chat-top, do-not-disturb and default remark. Fields are
 * only stored and returned.
 */
package me.tallaro.android.secretaries.contact.group.data;

public class DiscussionDetailEntity {
    private String name;
    /**
     * An int, unlike the long ids used elsewhere in this package, such as tribeId in this class.
     */
    private int yourDiscussionMemberId;
    /**
     * The flags here are strings, so a check must compare text values rather than test a boolean.
     * A null means the value was never set.
     */
    private String isChatTopAble;
    private String isChatNoDisturbing;
    private String headUrl;
    private String isDefaultRemark;
    /**
     * A primitive long, so it reads 0 when never set.
     */
    private long tribeId;
    private String companyName;

    public int getYourDiscussionMemberId() {
        return yourDiscussionMemberId;
    }

    public void setYourDiscussionMemberId(int yourDiscussionMemberId) {
        this.yourDiscussionMemberId = yourDiscussionMemberId;
    }

    public String getIsChatNoDisturbing() {
        return isChatNoDisturbing;
    }

    public void setIsChatNoDisturbing(String isChatNoDisturbing) {
        this.isChatNoDisturbing = isChatNoDisturbing;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIsChatTopAble() {
        return isChatTopAble;
    }

    public void setIsChatTopAble(String isChatTopAble) {
        this.isChatTopAble = isChatTopAble;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getIsDefaultRemark() {
        return isDefaultRemark;
    }

    public void setIsDefaultRemark(String isDefaultRemark) {
        this.isDefaultRemark = isDefaultRemark;
    }

    public long getTribeId() {
        return tribeId;
    }

    public void setTribeId(long tribeId) {
        this.tribeId = tribeId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }
}
