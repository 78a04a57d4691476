package me.tallaro.android.secretaries.contact.friends.event;

import com.alibaba.mobileim.conversation.YWConversation;

/**
 * Posted after the conversation with a deleted friend was removed, so the message list reloads.
 */
public class ConversationDeleteEvent {

    private YWConversation conversation;

    public ConversationDeleteEvent(YWConversation conversation) {
        this.conversation = conversation;
    }

    public YWConversation getConversation() {
        return conversation;
    }
}
