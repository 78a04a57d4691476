// Stand-in for the IM SDK's IYWTribePushListener (the IM SDK is served by no registry): told of messages arriving in a tribe.
package com.alibaba.mobileim;

import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.gingko.model.tribe.YWTribe;

import java.util.List;

public interface IYWTribePushListener {
    void onPushMessage(YWTribe tribe, List<YWMessage> messages);
}
