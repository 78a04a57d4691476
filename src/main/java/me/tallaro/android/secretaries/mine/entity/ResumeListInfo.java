/*
 * Holds one row of a résumé section as four strings, and implements Serializable so a row can be
 * passed as an extra.
 */
package me.tallaro.android.secretaries.mine.entity;

import java.io.Serializable;

/**
 * One row of a résumé section: head line, theme and content.
 */
public class ResumeListInfo implements Serializable {
    /**
     * id is a String here, unlike the long and int ids of OnlineResumeEntity's beans, so
     * converting between them needs parsing.
     */
    private String id;
    private String head;
    private String theme;
    private String content;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
