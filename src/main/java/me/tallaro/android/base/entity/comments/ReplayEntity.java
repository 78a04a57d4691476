package me.tallaro.android.base.entity.comments;

import java.util.List;

public class ReplayEntity {
    private String fromGoalId;
    private String fromUserName;
    private int id;
    private String content;
    private String toGoalId;
    private String toUserName;
    private boolean isComment;

    public String getFromGoalId() {
        return fromGoalId;
    }

    public void setFromGoalId(String fromGoalId) {
        this.fromGoalId = fromGoalId;
    }

    public String getFromUserName() {
        return fromUserName;
    }

    public void setFromUserName(String fromUserName) {
        this.fromUserName = fromUserName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setToGoalId(String toGoalId) {
        this.toGoalId = toGoalId;
    }

    public void setToUserName(String toUserName) {
        this.toUserName = toUserName;
    }

    public void setIsComment(boolean isComment) {
        this.isComment = isComment;
    }
}
