/*
 * Holds one confirming member's name, image address and confirm time as plain fields, with no
 * checks or derived values.
 */
package me.tallaro.android.secretaries.message.data;

import java.util.Date;

/**
 * A member who confirmed a task, and when.
 */
public class TaskConfirmedEntity {
    private String userName;
    private String userImg;
    /**
     * A java.util.Date with no counterpart in TaskUnconfirmEntity, which keeps only the name and
     * image.
     */
    private Date confirmTime;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserImg() {
        return userImg;
    }

    public void setUserImg(String userImg) {
        this.userImg = userImg;
    }

    public Date getConfirmTime() {
        return confirmTime;
    }

    public void setConfirmTime(Date confirmTime) {
        this.confirmTime = confirmTime;
    }
}
