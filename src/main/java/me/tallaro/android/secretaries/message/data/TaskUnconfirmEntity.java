/*
 * Holds the name and image address of a member yet to confirm: the same two fields
 * TaskConfirmedEntity has, but without a confirm time.
 */
package me.tallaro.android.secretaries.message.data;

/**
 * A member who has not confirmed a task yet.
 */
public class TaskUnconfirmEntity {
    private String userName;
    private String userImg;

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
}
