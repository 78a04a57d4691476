/*
 * One reply in a CommentsEntity's replays list, holding an int id, the content, the sender's
 * fromGoalId and fromUserName, the recipient's toGoalId and toUserName, and an isComment flag.
 * Every field has a setter, so a caller can build a reply field by field; toGoalId and isComment
 * have no getter here.
 */
package me.tallaro.android.base.entity.comments;

import java.util.List;

public class ReplayEntity {
    private long fromGoalId;
    private String fromUserName;
    private int id;
    private String content;
    /**
     * toGoalId is a String while fromGoalId is a long, so the two ids cannot be compared directly.
     */
    private String toGoalId;
    private String toUserName;
    private boolean isComment;

    public long getFromGoalId() {
        return fromGoalId;
    }

    public void setFromGoalId(long fromGoalId) {
        this.fromGoalId = fromGoalId;
    }

    public String getFromUserName() {
        return fromUserName;
    }

    public void setFromUserName(String fromUserName) {
        this.fromUserName = fromUserName;
    }

    public int getId() {
        return id;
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

    public String getContent() {
        return content;
    }

    public String getToUserName() {
        return toUserName;
    }
}
