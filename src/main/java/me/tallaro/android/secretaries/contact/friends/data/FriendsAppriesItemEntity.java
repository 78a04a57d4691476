/*
 * Plain holder of one evaluation's author name, creation time, text, voice field and tag string,
 * set and read through accessors only.
 */
package me.tallaro.android.secretaries.contact.friends.data;

/**
 * One evaluation of a user: who wrote it, when, its text, its voice note and its tags (comma separated).
 */
public class FriendsAppriesItemEntity {

    private String userName;
    /**
     * Kept as the string received; nothing here parses it into a date.
     */
    private String gmtCreate;
    private String appraiseContent;
    private String appraiseVoice;
    /**
     * Kept as one string; splitting it into tags is left to whoever reads it.
     */
    private String itemList;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(String gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public String getAppraiseContent() {
        return appraiseContent;
    }

    public void setAppraiseContent(String appraiseContent) {
        this.appraiseContent = appraiseContent;
    }

    public String getAppraiseVoice() {
        return appraiseVoice;
    }

    public void setAppraiseVoice(String appraiseVoice) {
        this.appraiseVoice = appraiseVoice;
    }

    public String getItemList() {
        return itemList;
    }

    public void setItemList(String itemList) {
        this.itemList = itemList;
    }
}
