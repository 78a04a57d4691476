// Stand-in for the IM SDK's YWIMCore (the IM SDK is served by no registry): the log-in state and services of one account.
package com.alibaba.mobileim;

import com.alibaba.mobileim.contact.IYWContactService;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.login.IYWConnectionListener;
import com.alibaba.mobileim.login.YWLoginState;
import com.alibaba.mobileim.tribe.IYWTribeService;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class YWIMCore {
    private final YWIMKit kit;
    final List<IYWConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();

    YWIMCore(YWIMKit kit) {
        this.kit = kit;
    }

    public YWLoginState getLoginState() {
        return kit.getLoginState();
    }

    public IYWConversationService getConversationService() {
        return kit.getConversationService();
    }

    public IYWTribeService getTribeService() {
        return kit.getTribeService();
    }

    public IYWContactService getContactService() {
        return kit.getContactService();
    }

    public IYWLoginService getLoginService() {
        return kit.getLoginService();
    }

    public void addConnectionListener(IYWConnectionListener listener) {
        if (!connectionListeners.contains(listener)) {
            connectionListeners.add(listener);
        }
    }

    public void removeConnectionListener(IYWConnectionListener listener) {
        connectionListeners.remove(listener);
    }
}
