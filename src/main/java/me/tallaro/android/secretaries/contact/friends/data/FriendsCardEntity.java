/*
 * Holds what a friend's card shows: ids, remark, head picture URL, email, two phone fields, a
 * sharing flag, a status flag and a nested colleague record. It only stores values; nothing here
 * picks which phone field is shown or acts on mobileShare.
 */
package me.tallaro.android.secretaries.contact.friends.data;

/**
 * A friend's card: his remark, picture, contact details (the phone is shown masked unless he shares it), and his company details when he is a colleague.
 */
public class FriendsCardEntity {

    /**
     * userId and tribeId are primitives, so an absent value reads as 0, not null.
     */
    private long userId;
    private long tribeId;
    private String remark;
    private String headUrl;
    private String email;
    /**
     * phone and phoneEncrypt are separate fields with no link between them in this class; setting
     * one leaves the other as it was.
     */
    private String phone;
    private String phoneEncrypt;
    /**
     * Only a stored flag; this class neither hides nor reveals phone because of it.
     */
    private boolean mobileShare;
    private boolean userStatis;
    private CollegueMessageEntity colleagueMessage;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getTribeId() {
        return tribeId;
    }

    public void setTribeId(long tribeId) {
        this.tribeId = tribeId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhoneEncrypt() {
        return phoneEncrypt;
    }

    public void setPhoneEncrypt(String phoneEncrypt) {
        this.phoneEncrypt = phoneEncrypt;
    }

    public boolean isMobileShare() {
        return mobileShare;
    }

    public void setMobileShare(boolean mobileShare) {
        this.mobileShare = mobileShare;
    }

    public boolean isUserStatis() {
        return userStatis;
    }

    public void setUserStatis(boolean userStatis) {
        this.userStatis = userStatis;
    }

    public CollegueMessageEntity getColleagueMessage() {
        return colleagueMessage;
    }

    public void setColleagueMessage(CollegueMessageEntity colleagueMessage) {
        this.colleagueMessage = colleagueMessage;
    }
}
