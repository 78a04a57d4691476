/*
 * Carries the fields of a third-party registration as an IMTOPDataObject, with API_NAME and
 * VERSION naming the gateway call. Most setters store their argument as given. setPhone and
 * setPassWd instead store what PhoneFormatUtils.format returns, so their getters may return a
 * value different from the one passed in.
 */
package me.tallaro.android.secretaries.login.request;

import me.tallaro.android.secretaries.common.utils.PhoneFormatUtils;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Registration with a third-party account: the form's fields plus the account's profile.
 */
public class RegisterThirdRequest implements IMTOPDataObject {
    public static final String API_NAME = "me.tallaro.client.sys.registerThird";
    public static final String VERSION = "v1";

    /**
     * platformType and gender are plain ints with no range check here, so any value is sent as
     * given; unset, they default to 0.
     */
    private int platformType;
    private String uid;
    private int gender;
    private String icon;
    private String nickname;
    private String phone;
    private String sm;
    private String passWd;
    private String enterpriseName;

    public int getPlatformType() {
        return platformType;
    }

    public void setPlatformType(int platformType) {
        this.platformType = platformType;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        // Formatting happens when the value is set, so a caller who needs the raw text must keep
        // its own copy.
        this.phone = PhoneFormatUtils.format(phone);
    }

    public String getSm() {
        return sm;
    }

    public void setSm(String sm) {
        this.sm = sm;
    }

    public String getPassWd() {
        return passWd;
    }

    public void setPassWd(String passWd) {
        // Uses the same formatter as the phone number.
        this.passWd = PhoneFormatUtils.format(passWd);
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }
}
