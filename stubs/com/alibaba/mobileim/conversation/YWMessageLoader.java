// Stand-in for the IM SDK's YWMessageLoader (the IM SDK is served by no registry): reads and clears a conversation's messages.
package com.alibaba.mobileim.conversation;

import com.alibaba.mobileim.channel.event.IWxCallback;

import java.util.List;

public interface YWMessageLoader {
    List<YWMessage> loadMessage(int count, IWxCallback callback);

    void deleteAllMessage();
}
