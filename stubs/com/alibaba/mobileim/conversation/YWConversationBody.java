// Stand-in for the IM SDK's conversation body (the IM SDK is served by no registry): who a conversation is with.
package com.alibaba.mobileim.conversation;

public interface YWConversationBody {
}
