/*
 * Holds the pieces of a share: a title, a comment text, a QR code URL, a logo and a nickname.
 * Every field has both a getter and a setter, with no checks, so a caller can fill it in any order
 * and reads back exactly what was stored; an unset field reads as null.
 */
package me.tallaro.android.base.entity;

import java.util.List;

public class ZmShareEntity {
    private String title;
    private String comment;
    private String qrcodeUrl;
    private String logo;
    private String nickname;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getQrcodeUrl() {
        return qrcodeUrl;
    }

    public void setQrcodeUrl(String qrcodeUrl) {
        this.qrcodeUrl = qrcodeUrl;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getTitle() {
        return title;
    }

    public String getComment() {
        return comment;
    }

    public String getLogo() {
        return logo;
    }

    public String getNickname() {
        return nickname;
    }
}
