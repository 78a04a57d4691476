/*
 * Carries a comment id and a collected flag, set once by the constructor and read back through its
 * two getters.
 */
package me.tallaro.android.secretaries.module.comments.events;

public class CollectEvent {
    String commentId;
    boolean collected;

    public CollectEvent(String commentId, boolean collected) {
        this.commentId = commentId;
        this.collected = collected;
    }

    public String getCommentId() {
        return commentId;
    }

    public boolean getCollected() {
        return collected;
    }
}
