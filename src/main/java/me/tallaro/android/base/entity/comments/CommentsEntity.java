package me.tallaro.android.base.entity.comments;

import java.util.List;

public class CommentsEntity {
    private String id;
    private int upNum;
    private String goalType;
    private String realNameType;
    private String logo;
    private String userName;
    private String commentDate;
    private boolean isFavor;
    private String content;
    private String replays;
    private long goalId;

    public String getId() {
        return id;
    }

    public int getUpNum() {
        return upNum;
    }

    public void setUpNum(int upNum) {
        this.upNum = upNum;
    }

    public String getGoalType() {
        return goalType;
    }

    public String getRealNameType() {
        return realNameType;
    }

    public String getLogo() {
        return logo;
    }

    public String getUserName() {
        return userName;
    }

    public String getCommentDate() {
        return commentDate;
    }

    public boolean isIsFavor() {
        return isFavor;
    }

    public String getContent() {
        return content;
    }

    public String getReplays() {
        return replays;
    }

    public long getGoalId() {
        return goalId;
    }
}
