/*
 * Immutable: both fields are final and fixed by the constructor, and the target id is kept as a
 * String rather than a number.
 */
package me.tallaro.android.base.event;

/**
 * 点赞状态变化：目标 id 与是否已点赞
 */
public class FabulousChange {
    private final String commentId;
    private final boolean fabousChange;

    public FabulousChange(String commentId, boolean fabousChange) {
        this.commentId = commentId;
        this.fabousChange = fabousChange;
    }

    public String getCommentId() {
        return commentId;
    }

    public boolean isFabousChange() {
        return fabousChange;
    }
}
