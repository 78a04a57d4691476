/*
 * Plain fields with getters and setters and no checks; every String field is null until set.
 */
package me.tallaro.android.secretaries.work.notice.data;

/**
 * One notice as the detail screen shows it; pics holds the picture addresses joined by commas.
 */
public class NoticeDetailDTO {
    private String title;
    private String author;
    /**
     * gmtCreate is a long, unlike the String noticeCreateTime of the list rows, and it stays 0
     * when absent.
     */
    private long gmtCreate;
    private String content;
    private String coverUrl;
    /**
     * pics is null until set; with two addresses a and b it reads "a,b", and String.split(",")
     * gives the two back.
     */
    private String pics;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public long getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(long gmtCreate) {
        this.gmtCreate = gmtCreate;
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

    public String getPics() {
        return pics;
    }

    public void setPics(String pics) {
        this.pics = pics;
    }
}
