/*
 * Carries one user found by a search as a plain bean of four fields, each with a getter and a
 * setter that pass the value through unchanged.
 */
package me.tallaro.android.secretaries.secretaries.search.data;

/**
 * 按关键字搜到的一个用户：用户 id、手机号、姓名和昵称。
 */
public class UserSearchDTO {
    private long userId;
    /**
     * The phone is a String, not a number, so leading zeros and any formatting stay as set.
     */
    private String phone;
    private String userName;
    private String nickName;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
