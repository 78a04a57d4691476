/*
 * One contact-list entry with an id, an IM id, phone, name, nick, head image, company, post, a
 * status code and the linkMan, hasPeople and approveAble flags. It implements Serializable and
 * every field is a primitive or a String, so an instance can be passed whole through Java
 * serialization. getFirstLetter is the only method with logic. hasPeople is read-only and every
 * other field but firstLetter has a setter.
 */
package me.tallaro.android.base.entity.contact;

import java.util.List;

public class LinkContactsEntity implements java.io.Serializable {
    private String linkmanUserImId;
    private boolean linkMan;
    private String firstLetter;
    private String phone;
    private int status;
    private String nick;
    private String headUrl;
    private long id;
    private String name;
    private boolean hasPeople;
    private boolean approveAble;
    private String company;
    private String post;

    public String getLinkmanUserImId() {
        return linkmanUserImId;
    }

    public void setLinkmanUserImId(String linkmanUserImId) {
        this.linkmanUserImId = linkmanUserImId;
    }

    public boolean isLinkMan() {
        return linkMan;
    }

    public void setLinkMan(boolean linkMan) {
        this.linkMan = linkMan;
    }

    /** The first letter of the name (else the nick, else the phone), "#" where it is no letter. */
    public String getFirstLetter() {
        // A non-null stored firstLetter wins, even an empty one; no setter in this class writes
        // it, so it is non-null only when it was filled outside these methods.
        if (firstLetter != null) return firstLetter;
        // Picks the first non-empty value of name and nick, else phone as is: a name of "" and a
        // nick of "abc" gives "abc"; a null name and a null nick give the phone, which may itself
        // be null or empty.
        String shown = name != null && !name.isEmpty() ? name : nick != null && !nick.isEmpty() ? nick : phone;
        // The letter is computed on every call and not stored back into firstLetter, so later
        // changes to name, nick or phone show in the next result.
        return me.tallaro.android.base.utils.PinyinUtils.getFirstLetter(shown);
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isHasPeople() {
        return hasPeople;
    }

    public boolean isApproveAble() {
        return approveAble;
    }

    public void setApproveAble(boolean approveAble) {
        this.approveAble = approveAble;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getPost() {
        return post;
    }

    public void setPost(String post) {
        this.post = post;
    }
}
