/*
 * Carries whether a comment succeeded; the shown subscribers finish their screen only when it is
 * true.
 */
package me.tallaro.android.secretaries.module.oath.event;

/**
 * 点评完成
 */
public class CommentResultEvent {
    boolean succeeded;

    public CommentResultEvent(boolean succeeded) {
        this.succeeded = succeeded;
    }

    public boolean getSucceeded() {
        return succeeded;
    }
}
