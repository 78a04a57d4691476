/*
 * Holds what is sent to publish a notice: author, company, title, text, cover address, the
 * isecrecy flag and the picture addresses.
 */
package me.tallaro.android.secretaries.work.notice.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The remote call for publishing a notice.
 * API_NAME and VERSION select it; the fields are sent with it.
 */
public class NoticeServiceSaveRequest implements IMTOPDataObject {
    public static final String API_NAME = "me.tallaro.zhime.company.notice.service.NoticeService.saveNotice";
    public static final String VERSION = "v1";

    private String author;
    /**
     * companyId is a primitive long, so an unset value reads as 0.
     */
    private long companyId;
    private String content;
    private String coverUrl;
    /**
     * The getter is named isIsecrecy; bean naming drops the is prefix of a boolean getter, which
     * gives the property name isecrecy and matches the field.
     */
    private boolean isecrecy;
    private String title;
    /**
     * pics is one String rather than a list, the same form NoticeDetailDTO uses for its
     * comma-joined picture addresses.
     */
    private String pics;

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(long companyId) {
        this.companyId = companyId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public boolean isIsecrecy() {
        return isecrecy;
    }

    public void setIsecrecy(boolean isecrecy) {
        this.isecrecy = isecrecy;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPics() {
        return pics;
    }

    public void setPics(String pics) {
        this.pics = pics;
    }
}
