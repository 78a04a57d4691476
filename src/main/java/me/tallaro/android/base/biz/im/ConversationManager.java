/*
 * Keeps one listener on the IM conversation service. On every conversation update the listener
 * posts a ConversationChangedEvent on the default EventBus and asks the contact service to refresh
 * contact profiles. Each call looks the services up again through ImManager's kit, so a kit must
 * exist before registerConversationListener runs.
 */
package me.tallaro.android.base.biz.im;

import com.alibaba.mobileim.conversation.IYWConversationListener;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.conversation.YWConversation;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import me.tallaro.android.base.biz.im.event.ConversationChangedEvent;

public class ConversationManager {

    private static ConversationManager instance;

    private ConversationManager() {
    }

    public static final ConversationManager getInstance() {
        if (instance == null) {
            instance = new ConversationManager();
        }
        return instance;
    }

    /**
     * This single listener object is reused, which is what lets registerConversationListener
     * remove an earlier registration of it.
     */
    private IYWConversationListener conversationListener = new IYWConversationListener() {
        @Override
        public void onItemUpdated() {

            List<YWConversation> conversationList = getConversationList2();
            if (conversationList != null && !conversationList.isEmpty()) {
            }
            EventBus.getDefault().post(new ConversationChangedEvent());
            ImManager.getInstance().getImKit().getContactService().notifyContactProfileUpdate();
        }
    };

    /**
     * Needs ImManager's kit. If getImKit returns null, the chained call throws a
     * NullPointerException.
     */
    public IYWConversationService getConversationService2() {
        return ImManager.getInstance().getImKit().getConversationService();
    }

    public List<YWConversation> getConversationList2() {
        return getConversationService2().getConversationList();
    }

    /**
     * Removing the listener before adding it means repeated calls leave one registration, so each
     * update posts one event.
     */
    public void registerConversationListener() {
        getConversationService2().removeConversationListener(conversationListener);
        getConversationService2().addConversationListener(conversationListener);
    }

}
