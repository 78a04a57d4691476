// Stand-in for the IM SDK's P2PConversation (the IM SDK is served by no registry): a conversation with one contact.
package com.alibaba.mobileim.lib.presenter.conversation;

import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWP2PConversationBody;

public class P2PConversation extends YWConversation {

    public P2PConversation(String ownerUserId, String conversationId, IYWContact contact, Outbox outbox) {
        super(ownerUserId, conversationId, YWConversationType.P2P, new YWP2PConversationBody(contact), outbox);
    }
}
