/*
 * One reply within a rating's comment, from one user to another, holding the sender's and
 * recipient's ids and names plus the text. Every field but id has a setter, so a caller can fill a
 * reply field by field. id can only be read.
 */
package me.tallaro.android.base.entity.comments;

import java.util.List;

public class RatingReplysBean {
    private long id;
    private long fromUserId;
    private long toUserId;
    private String fromUserName;
    private String toUserName;
    private String content;

    public long getId() {
        return id;
    }

    public long getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(long fromUserId) {
        this.fromUserId = fromUserId;
    }

    /**
     * toUserId can be set, but this class has no getter to read it back.
     */
    public void setToUserId(long toUserId) {
        this.toUserId = toUserId;
    }

    public String getFromUserName() {
        return fromUserName;
    }

    public void setFromUserName(String fromUserName) {
        this.fromUserName = fromUserName;
    }

    public String getToUserName() {
        return toUserName;
    }

    public void setToUserName(String toUserName) {
        this.toUserName = toUserName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
