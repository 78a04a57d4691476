/*
 * Keeps two ids side by side, the long id and the String imUserId, along with a logo, a phone and
 * two names. An instance can be built with the no-argument constructor and the setters, or with
 * the full constructor. Every field can be read and written with no checks, so null names or a 0
 * id are stored as given.
 */
package me.tallaro.android.base.entity.contact;

/**
 * A chat partner's user data, kept locally by the partner's IM user id (table IMUSER_ENTITY).
 */
public class IMUserEntity {
    private long id;
    private String imUserId;
    private String logo;
    private String phone;
    private String realName;
    private String nickName;

    public IMUserEntity() {
    }

    /**
     * Argument order matters: logo, phone, realName and nickName are all Strings, so swapping two
     * of them still compiles but stores the values in the wrong fields.
     */
    public IMUserEntity(long id, String imUserId, String logo, String phone, String realName, String nickName) {
        this.id = id;
        this.imUserId = imUserId;
        this.logo = logo;
        this.phone = phone;
        this.realName = realName;
        this.nickName = nickName;
    }

    public String getImUserId() {
        return imUserId;
    }

    public void setImUserId(String imUserId) {
        this.imUserId = imUserId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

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
}
