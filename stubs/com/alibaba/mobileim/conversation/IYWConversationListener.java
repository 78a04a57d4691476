// Stand-in for the IM SDK's IYWConversationListener (the IM SDK is served by no registry): told when the conversation list changes.
package com.alibaba.mobileim.conversation;

public interface IYWConversationListener {
    void onItemUpdated();
}
