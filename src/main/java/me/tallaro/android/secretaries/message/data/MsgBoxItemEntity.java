/*
 * Mutable bean for one entry in a message box. It has one getter and one setter per field, with no
 * validation and no derived values. Each field keeps Java's default (null, 0 or false) until
 * something sets it.
 */
package me.tallaro.android.secretaries.message.data;

import java.util.Date;

/**
 * 小智消息盒子
 */
public class MsgBoxItemEntity {
    /**消息Id*/
    private long id;
    /**消息标题*/
    private String title;
    /**发送小智姓名*/
    private String sendName;
    /**发送时间*/
    private Date gmtCreate;

    /**消息提醒数目*/
    private String count;

    /**短信提醒数目*/
    private String secondCount;

    /**头像信息*/
    private String pic;

    /**
     * Free-form text; this class gives it no fixed set of values.
     */
    private String sysType;

    private int goalId;

    /** 是否已读 */
    private boolean isRead;

    /**
     * The getter is isRead and the setter is setRead, so bean tools see a boolean property named
     * read, while the field itself is isRead.
     */
    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSendName() {
        return sendName;
    }

    public void setSendName(String sendName) {
        this.sendName = sendName;
    }

    public Date getGmtCreate() {
        return gmtCreate;
    }

    /**
     * Stores the caller's Date object rather than a copy, so later changes to that Date show up
     * here, and getGmtCreate returns that same object.
     */
    public void setGmtCreate(Date gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public String getCount() {
        return count;
    }

    /**
     * The count is held as a String, so callers must parse it before any arithmetic; secondCount
     * works the same way.
     */
    public void setCount(String count) {
        this.count = count;
    }

    public String getSecondCount() {
        return secondCount;
    }

    public void setSecondCount(String secondCount) {
        this.secondCount = secondCount;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getSysType() {
        return sysType;
    }

    public void setSysType(String sysType) {
        this.sysType = sysType;
    }

    public int getGoalId() {
        return goalId;
    }

    public void setGoalId(int goalId) {
        this.goalId = goalId;
    }
}
