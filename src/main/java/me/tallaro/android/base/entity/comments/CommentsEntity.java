/*
 * One comment on a target identified by goalId and goalType, holding the author's name and logo, a
 * date text, the content, a favour flag, a like count in upNum and its replies as ReplayEntity
 * items. Only upNum has a setter, so a caller can update that count in place.
 */
package me.tallaro.android.base.entity.comments;

import java.util.List;

public class CommentsEntity {
    private long id;
    private int upNum;
    private String goalType;
    private int realNameType;
    private String logo;
    private String userName;
    private String commentDate;
    /**
     * The getter for isFavor is named isIsFavor, so code looking for isFavor() will not find it.
     */
    private boolean isFavor;
    private String content;
    private List<me.tallaro.android.base.entity.comments.ReplayEntity> replays;
    private long goalId;

    public long getId() {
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

    public int getRealNameType() {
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

    public List<me.tallaro.android.base.entity.comments.ReplayEntity> getReplays() {
        return replays;
    }

    public long getGoalId() {
        return goalId;
    }
}
