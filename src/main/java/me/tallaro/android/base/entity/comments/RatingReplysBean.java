package me.tallaro.android.base.entity.comments;

import java.util.List;

public class RatingReplysBean {
    private long id;
    private long fromUserId;
    private String fromUserName;
    private String toUserName;
    private String content;

    public long getId() {
        return id;
    }

    public long getFromUserId() {
        return fromUserId;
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
}
