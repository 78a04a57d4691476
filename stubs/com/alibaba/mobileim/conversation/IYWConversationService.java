// Stand-in for the IM SDK's IYWConversationService (the IM SDK is served by no registry): the logged-in account's conversations.
package com.alibaba.mobileim.conversation;

import com.alibaba.mobileim.IYWP2PPushListener;
import com.alibaba.mobileim.IYWTribePushListener;

import java.util.List;

public interface IYWConversationService {
    List<YWConversation> getConversationList();

    void deleteConversation(YWConversation conversation);

    void addConversationListener(IYWConversationListener listener);

    void removeConversationListener(IYWConversationListener listener);

    void addP2PPushListener(IYWP2PPushListener listener);

    void removeP2PPushListener(IYWP2PPushListener listener);

    void addTribePushListener(IYWTribePushListener listener);

    void removeTribePushListener(IYWTribePushListener listener);

    YWConversation getConversationByConversationId(String conversationId);

    YWConversation getConversationByUserId(String userId, String appKey);

    YWConversationCreater getConversationCreater();

    YWConversation getTribeConversation(long tribeId);

    void setTopConversation(YWConversation conversation);

    void removeTopConversation(YWConversation conversation);
}
