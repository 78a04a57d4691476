// Stand-in for the IM SDK's conversation creater (the IM SDK is served by no registry).
package com.alibaba.mobileim.conversation;

import com.alibaba.mobileim.contact.IYWContact;

public interface YWConversationCreater {
    YWConversation createConversationIfNotExist(IYWContact contact);
}
