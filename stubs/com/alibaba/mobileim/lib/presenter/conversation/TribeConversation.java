// Stand-in for the IM SDK's TribeConversation (the IM SDK is served by no registry): a conversation in a tribe (group).
package com.alibaba.mobileim.lib.presenter.conversation;

import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWTribeConversationBody;
import com.alibaba.mobileim.gingko.model.tribe.YWTribe;

public class TribeConversation extends YWConversation {
    private final YWTribe tribe;
    private boolean hasUnreadAtMsg;

    public TribeConversation(String ownerUserId, String conversationId, YWTribe tribe, Outbox outbox) {
        super(ownerUserId, conversationId, YWConversationType.Tribe, new YWTribeConversationBody(tribe), outbox);
        this.tribe = tribe;
    }

    public long getTribeId() {
        return tribe.getTribeId();
    }

    public void setHasUnreadAtMsg(boolean hasUnreadAtMsg) {
        this.hasUnreadAtMsg = hasUnreadAtMsg;
    }

    public String getConversationName() {
        return tribe.getTribeName();
    }
}
