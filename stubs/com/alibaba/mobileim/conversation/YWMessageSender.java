// Stand-in for the IM SDK's message sender (the IM SDK is served by no registry).
package com.alibaba.mobileim.conversation;

import com.alibaba.mobileim.channel.event.IWxCallback;

public interface YWMessageSender {
    void sendMessage(YWMessage message, long timeoutSeconds, IWxCallback callback);
}
