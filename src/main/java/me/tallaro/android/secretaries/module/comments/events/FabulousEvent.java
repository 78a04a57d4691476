/*
 * Carries a comment id and a like flag; the detail fragment posts it on the default EventBus, with
 * true after a like succeeds and false after a cancel.
 */
package me.tallaro.android.secretaries.module.comments.events;

/**
 * 评论点赞状态变化的通知
 */
public class FabulousEvent {
    String commentId;
    boolean fabulous;

    public FabulousEvent(String commentId, boolean fabulous) {
        this.commentId = commentId;
        this.fabulous = fabulous;
    }

    public String getCommentId() {
        return commentId;
    }

    public boolean getFabulous() {
        return fabulous;
    }
}
