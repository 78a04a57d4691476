/*
 * Holds the fields of one reply to be sent: the isComment flag, the text, the sender's and
 * recipient's names, the recipient's id, and the comment and reply ids. Every field has a setter,
 * so a caller can build the object field by field in any order. No method checks or links fields,
 * so any mix of values is kept exactly as set, including nulls and zero ids.
 */
package me.tallaro.android.base.entity;

import java.util.List;

public class SendReplyData {
    private boolean comment;
    private String toUserName;
    private String content;
    /**
     * id is an int, while commentId, replyId and toUserId are longs, so a value above
     * Integer.MAX_VALUE fits only in the long fields.
     */
    private int id;
    private String fromUserName;
    private int realNameType;
    private long commentId;
    private long replyId;
    private String toGoalType;
    private long toUserId;
    private String replyType;

    public boolean isComment() {
        return comment;
    }

    public void setComment(boolean comment) {
        this.comment = comment;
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

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFromUserName() {
        return fromUserName;
    }

    public void setFromUserName(String fromUserName) {
        this.fromUserName = fromUserName;
    }

    public int getRealNameType() {
        return realNameType;
    }

    public void setRealNameType(int realNameType) {
        this.realNameType = realNameType;
    }

    public long getCommentId() {
        return commentId;
    }

    public void setCommentId(long commentId) {
        this.commentId = commentId;
    }

    public long getReplyId() {
        return replyId;
    }

    public void setReplyId(long replyId) {
        this.replyId = replyId;
    }

    public String getToGoalType() {
        return toGoalType;
    }

    public void setToGoalType(String toGoalType) {
        this.toGoalType = toGoalType;
    }

    public long getToUserId() {
        return toUserId;
    }

    public void setToUserId(long toUserId) {
        this.toUserId = toUserId;
    }

    /**
     * replyType can be written here, but this class has no getter to read it back.
     */
    public void setReplyType(String replyType) {
        this.replyType = replyType;
    }
}
