/*
 * Holds one user's real name, nickname, avatar and logo strings, phone and numeric id. Names,
 * avatar and phone have setters, while id and logo can only be read here, so id stays 0 and logo
 * stays null unless they are filled outside these methods.
 */
package me.tallaro.android.base.entity;

import java.util.List;

public class UserEntity {
    private String realName;
    private String nickName;
    private String headUrl;
    private String phone;
    private long id;
    private String logo;

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public long getId() {
        return id;
    }

    public String getLogo() {
        return logo;
    }
}
