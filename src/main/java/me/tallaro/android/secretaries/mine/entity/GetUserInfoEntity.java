/*
 * Plain holder for the user's own profile fields, with no checks or conversions.
 */
package me.tallaro.android.secretaries.mine.entity;

import me.tallaro.android.secretaries.common.user.UserConfigInfo;

/**
 * The user's own profile: name, sex, head and pictures.
 */
public class GetUserInfoEntity {
    private String headUrl;
    private String nickName;
    /**
     * sex is a raw int with no values defined here, unlike OnlineResumeEntity.ResumeBean, which
     * maps its gender int to an enum.
     */
    private int sex;
    /**
     * features reuses the UserConfigInfo type from the common user package rather than a type of
     * its own.
     */
    private UserConfigInfo features;

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public UserConfigInfo getFeatures() {
        return features;
    }

    public void setFeatures(UserConfigInfo features) {
        this.features = features;
    }
}
