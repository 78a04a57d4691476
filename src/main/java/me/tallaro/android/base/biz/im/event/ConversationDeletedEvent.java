package me.tallaro.android.base.biz.im.event;

/**
 * Posted when the conversation with an IM user is to be removed from the message list.
 */
public class ConversationDeletedEvent {
    private String userId;

    public ConversationDeletedEvent(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }
}
