// Stand-in for the IM SDK's YWIMKit (the IM SDK is served by no registry): one account's log-in, contacts, conversations
// and tribes, kept in memory by ImStore. Sent messages are copied into the receivers' conversations; listeners of a
// receiver that is logged in are told. Callbacks run on the main thread.
package com.alibaba.mobileim;

import android.content.Intent;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.contact.IYWContactService;
import com.alibaba.mobileim.contact.YWContactFactory;
import com.alibaba.mobileim.conversation.IYWConversationListener;
import com.alibaba.mobileim.conversation.IYWConversationService;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWConversationCreater;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.YWP2PConversationBody;
import com.alibaba.mobileim.gingko.model.tribe.YWTribe;
import com.alibaba.mobileim.lib.presenter.conversation.P2PConversation;
import com.alibaba.mobileim.lib.presenter.conversation.TribeConversation;
import com.alibaba.mobileim.login.YWLoginState;
import com.alibaba.mobileim.tribe.IYWTribeService;
import com.alibaba.mobileim.ui.WxChattingActvity;
import com.alibaba.mobileim.utility.AccountInfoTools;
import com.alibaba.mobileim.utility.UserContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class YWIMKit implements YWConversation.Outbox {
    public static final String EXTRA_TRIBE_ID = "extraTribeId";

    private final String userId;
    private final String appKey;
    private final YWIMCore core = new YWIMCore(this);
    private volatile YWLoginState loginState = YWLoginState.idle;
    private final Map<String, YWConversation> conversations = new LinkedHashMap<>();
    private final Set<String> contacts = new LinkedHashSet<>();
    private final Set<String> blacklist = new LinkedHashSet<>();
    private final Set<String> addRequests = new LinkedHashSet<>();
    private final Map<String, String> remarks = new HashMap<>();
    private final List<IYWConversationListener> conversationListeners = new CopyOnWriteArrayList<>();
    private final List<IYWP2PPushListener> p2pPushListeners = new CopyOnWriteArrayList<>();
    private final List<IYWTribePushListener> tribePushListeners = new CopyOnWriteArrayList<>();
    private int shortcutBadger;

    YWIMKit(String userId, String appKey) {
        this.userId = userId;
        this.appKey = appKey;
    }

    public String getUserId() {
        return userId;
    }

    public YWIMCore getIMCore() {
        return core;
    }

    YWLoginState getLoginState() {
        return loginState;
    }

    boolean isOnline() {
        return loginState == YWLoginState.success;
    }

    public UserContext getUserContext() {
        return new UserContext(userId, appKey);
    }

    /** The number the app shows on its launcher icon; the stand-in only keeps it. */
    public void setShortcutBadger(int count) {
        shortcutBadger = count;
    }

    public Intent getChattingActivityIntent(String peerUserId, String peerAppKey) {
        return new Intent(YWChannel.getApplication(), WxChattingActvity.class)
                .putExtra(WxChattingActvity.EXTRA_USER_ID, peerUserId)
                .putExtra(WxChattingActvity.EXTRA_APP_KEY, peerAppKey)
                .putExtra(WxChattingActvity.EXTRA_CONVERSATION_TYPE, YWConversationType.P2P.getValue())
                .putExtra(WxChattingActvity.EXTRA_USER_CONTEXT, getUserContext());
    }

    public Intent getTribeChattingActivityIntent(long tribeId) {
        return new Intent(YWChannel.getApplication(), WxChattingActvity.class)
                .putExtra(EXTRA_TRIBE_ID, tribeId)
                .putExtra(WxChattingActvity.EXTRA_CONVERSATION_TYPE, YWConversationType.Tribe.getValue())
                .putExtra(WxChattingActvity.EXTRA_USER_CONTEXT, getUserContext());
    }

    // ---- conversations

    public synchronized YWConversation obtainP2PConversation(String peerUserId, String peerAppKey) {
        String id = AccountInfoTools.P2P_PREFIX + peerUserId;
        YWConversation conversation = conversations.get(id);
        if (conversation == null) {
            conversation = new P2PConversation(userId, id, YWContactFactory.createAPPContact(peerUserId, peerAppKey), this);
            conversations.put(id, conversation);
        }
        return conversation;
    }

    public synchronized YWConversation obtainTribeConversation(long tribeId) {
        String id = "tribe" + tribeId;
        YWConversation conversation = conversations.get(id);
        if (conversation == null) {
            YWTribe tribe = ImStore.tribe(tribeId);
            tribe.addMember(userId);
            conversation = new TribeConversation(userId, id, tribe, this);
            conversations.put(id, conversation);
        }
        return conversation;
    }

    @Override
    public void deliver(YWConversation from, YWMessage message, final IWxCallback callback) {
        if (from instanceof TribeConversation) {
            final YWTribe tribe = ImStore.tribe(((TribeConversation) from).getTribeId());
            for (String member : tribe.getMembers()) {
                if (!member.equals(userId)) {
                    // The receiver's kit is taken from ImStore in this same process and gets the
                    // message at once, unlike the IM SDK, where messages pass through its IM
                    // server to the other device.
                    YWIMKit receiver = ImStore.kit(member, appKey);
                    YWConversation conversation = receiver.obtainTribeConversation(tribe.getTribeId());
                    conversation.receive(message);
                    receiver.onTribeMessage(tribe, conversation.getMessages());
                }
            }
        } else {
            IYWContact peer = ((YWP2PConversationBody) from.getConversationBody()).getContact();
            final YWIMKit receiver = ImStore.kit(peer.getUserId(), peer.getAppKey());
            if (receiver.isBlack(userId)) {
                notifyConversationChanged();
                if (callback != null) {
                    ImStore.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(2, "对方拒收你的消息");
                        }
                    });
                }
                return;
            }
            YWConversation conversation = receiver.obtainP2PConversation(userId, appKey);
            conversation.receive(message);
            receiver.onP2PMessage(YWContactFactory.createAPPContact(userId, appKey), conversation.getMessages());
        }
        notifyConversationChanged();
        if (callback != null) {
            final YWMessage sent = message;
            ImStore.post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(sent);
                }
            });
        }
    }

    private void onP2PMessage(final IYWContact from, final List<YWMessage> messages) {
        notifyConversationChanged();
        if (isOnline()) {
            final List<YWMessage> last = Collections.singletonList(messages.get(messages.size() - 1));
            ImStore.post(new Runnable() {
                @Override
                public void run() {
                    for (IYWP2PPushListener listener : p2pPushListeners) {
                        listener.onPushMessage(from, last);
                    }
                }
            });
        }
    }

    private void onTribeMessage(final YWTribe tribe, final List<YWMessage> messages) {
        notifyConversationChanged();
        if (isOnline()) {
            final List<YWMessage> last = Collections.singletonList(messages.get(messages.size() - 1));
            ImStore.post(new Runnable() {
                @Override
                public void run() {
                    for (IYWTribePushListener listener : tribePushListeners) {
                        listener.onPushMessage(tribe, last);
                    }
                }
            });
        }
    }

    public void notifyConversationChanged() {
        if (!isOnline()) {
            return;
        }
        ImStore.post(new Runnable() {
            @Override
            public void run() {
                for (IYWConversationListener listener : conversationListeners) {
                    listener.onItemUpdated();
                }
            }
        });
    }

    private synchronized boolean isBlack(String otherUserId) {
        return blacklist.contains(otherUserId);
    }

    private static void answer(final IWxCallback callback, final Object... result) {
        if (callback != null) {
            ImStore.post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(result);
                }
            });
        }
    }

    private static void fail(final IWxCallback callback, final int code, final String info) {
        if (callback != null) {
            ImStore.post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(code, info);
                }
            });
        }
    }

    // ---- services

    private final IYWLoginService loginService = new IYWLoginService() {
        @Override
        public void login(YWLoginParam param, IWxCallback callback) {
            if (param == null || param.getUserId() == null || param.getUserId().isEmpty()
                    || param.getPassword() == null || param.getPassword().isEmpty()) {
                loginState = YWLoginState.fail;
                fail(callback, 1, "用户名或密码为空");
            } else if (!param.getUserId().equals(userId)) {
                loginState = YWLoginState.fail;
                fail(callback, 1, "账号与当前IM实例不符");
            } else if (!ImStore.checkPassword(userId, param.getPassword())) {
                loginState = YWLoginState.fail;
                fail(callback, 1, "密码错误");
            } else {
                loginState = YWLoginState.success;
                answer(callback);
            }
        }

        @Override
        public void logout(IWxCallback callback) {
            loginState = YWLoginState.idle;
            answer(callback);
        }
    };

    private final IYWConversationService conversationService = new IYWConversationService() {
        @Override
        public List<YWConversation> getConversationList() {
            List<YWConversation> list;
            synchronized (YWIMKit.this) {
                list = new ArrayList<>(conversations.values());
            }
            Collections.sort(list, new Comparator<YWConversation>() {
                @Override
                public int compare(YWConversation a, YWConversation b) {
                    if (a.isTop() != b.isTop()) {
                        return a.isTop() ? -1 : 1;
                    }
                    return Long.compare(b.getLatestTimeInMillisecond(), a.getLatestTimeInMillisecond());
                }
            });
            return list;
        }

        @Override
        public void deleteConversation(YWConversation conversation) {
            if (conversation == null) {
                return;
            }
            synchronized (YWIMKit.this) {
                conversations.remove(conversation.getConversationId());
            }
            notifyConversationChanged();
        }

        @Override
        public void addConversationListener(IYWConversationListener listener) {
            if (!conversationListeners.contains(listener)) {
                conversationListeners.add(listener);
            }
        }

        @Override
        public void removeConversationListener(IYWConversationListener listener) {
            conversationListeners.remove(listener);
        }

        @Override
        public void addP2PPushListener(IYWP2PPushListener listener) {
            if (!p2pPushListeners.contains(listener)) {
                p2pPushListeners.add(listener);
            }
        }

        @Override
        public void removeP2PPushListener(IYWP2PPushListener listener) {
            p2pPushListeners.remove(listener);
        }

        @Override
        public void addTribePushListener(IYWTribePushListener listener) {
            if (!tribePushListeners.contains(listener)) {
                tribePushListeners.add(listener);
            }
        }

        @Override
        public void removeTribePushListener(IYWTribePushListener listener) {
            tribePushListeners.remove(listener);
        }

        @Override
        public YWConversation getConversationByConversationId(String conversationId) {
            synchronized (YWIMKit.this) {
                return conversations.get(conversationId);
            }
        }

        @Override
        public YWConversation getConversationByUserId(String peerUserId, String peerAppKey) {
            return getConversationByConversationId(AccountInfoTools.P2P_PREFIX + peerUserId);
        }

        @Override
        public YWConversationCreater getConversationCreater() {
            return new YWConversationCreater() {
                @Override
                public YWConversation createConversationIfNotExist(IYWContact contact) {
                    YWConversation conversation = obtainP2PConversation(contact.getUserId(), contact.getAppKey());
                    notifyConversationChanged();
                    return conversation;
                }
            };
        }

        @Override
        public YWConversation getTribeConversation(long tribeId) {
            return getConversationByConversationId("tribe" + tribeId);
        }

        @Override
        public void setTopConversation(YWConversation conversation) {
            conversation.setTop(true);
            notifyConversationChanged();
        }

        @Override
        public void removeTopConversation(YWConversation conversation) {
            conversation.setTop(false);
            notifyConversationChanged();
        }
    };

    private final IYWContactService contactService = new IYWContactService() {
        @Override
        public void addContact(String peerUserId, String peerAppKey, String groupName, String reason, IWxCallback callback) {
            if (userId.equals(peerUserId)) {
                fail(callback, 2, "不能添加自己为好友");
                return;
            }
            YWIMKit peer = ImStore.kit(peerUserId, peerAppKey);
            if (peer.isBlack(userId)) {
                fail(callback, 2, "对方拒绝添加好友");
                return;
            }
            synchronized (peer) {
                peer.addRequests.add(userId);
            }
            answer(callback, YWContactFactory.createAPPContact(peerUserId, peerAppKey));
        }

        @Override
        public void ackAddContact(String peerUserId, String peerAppKey, boolean agree, String verifyStr, IWxCallback callback) {
            YWIMKit peer = ImStore.kit(peerUserId, peerAppKey);
            synchronized (YWIMKit.this) {
                addRequests.remove(peerUserId);
                if (agree) {
                    contacts.add(peerUserId);
                }
            }
            if (agree) {
                synchronized (peer) {
                    peer.addRequests.remove(userId);
                    peer.contacts.add(userId);
                }
            }
            answer(callback, YWContactFactory.createAPPContact(peerUserId, peerAppKey));
        }

        @Override
        public void delContact(String peerUserId, String peerAppKey, IWxCallback callback) {
            boolean removed;
            synchronized (YWIMKit.this) {
                removed = contacts.remove(peerUserId);
            }
            if (!removed) {
                fail(callback, 2, "对方不是你的好友");
                return;
            }
            YWIMKit peer = ImStore.kit(peerUserId, peerAppKey);
            synchronized (peer) {
                peer.contacts.remove(userId);
            }
            answer(callback, YWContactFactory.createAPPContact(peerUserId, peerAppKey));
        }

        @Override
        public void addBlackContact(String peerUserId, String peerAppKey, IWxCallback callback) {
            synchronized (YWIMKit.this) {
                blacklist.add(peerUserId);
            }
            answer(callback, YWContactFactory.createAPPContact(peerUserId, peerAppKey));
        }

        @Override
        public void removeBlackContact(String peerUserId, String peerAppKey, IWxCallback callback) {
            boolean removed;
            synchronized (YWIMKit.this) {
                removed = blacklist.remove(peerUserId);
            }
            if (removed) {
                answer(callback, YWContactFactory.createAPPContact(peerUserId, peerAppKey));
            } else {
                fail(callback, 2, "对方不在黑名单中");
            }
        }

        /** Profiles come from the app, the stand-in keeps none: nothing to refresh. */
        @Override
        public void notifyContactProfileUpdate() {
        }

        @Override
        public IYWContact getContactProfileInfo(String peerUserId, String peerAppKey) {
            synchronized (YWIMKit.this) {
                if (contacts.contains(peerUserId) || conversations.containsKey(AccountInfoTools.P2P_PREFIX + peerUserId)) {
                    return remarked(peerUserId, peerAppKey);
                }
            }
            return null;
        }

        @Override
        public IYWContact getWXIMContact(String peerUserId) {
            return YWContactFactory.createAPPContact(peerUserId, appKey);
        }

        @Override
        public List<IYWContact> getContactsFromCache() {
            List<IYWContact> list = new ArrayList<>();
            synchronized (YWIMKit.this) {
                for (String contact : contacts) {
                    list.add(remarked(contact, appKey));
                }
            }
            return list;
        }

        @Override
        public void setContactRemark(String peerUserId, String peerAppKey, String remark, IWxCallback callback) {
            synchronized (YWIMKit.this) {
                if (remark == null || remark.isEmpty()) {
                    remarks.remove(peerUserId);
                } else {
                    remarks.put(peerUserId, remark);
                }
            }
            notifyConversationChanged();
            answer(callback, remarked(peerUserId, peerAppKey));
        }
    };

    /** The contact with the remark this account gave it as its show name, if any. */
    private synchronized IYWContact remarked(final String peerUserId, final String peerAppKey) {
        final String remark = remarks.get(peerUserId);
        if (remark == null) {
            return YWContactFactory.createAPPContact(peerUserId, peerAppKey);
        }
        return new IYWContact() {
            @Override
            public String getUserId() {
                return peerUserId;
            }

            @Override
            public String getAppKey() {
                return peerAppKey;
            }

            @Override
            public String getAvatarPath() {
                return null;
            }

            @Override
            public String getShowName() {
                return remark;
            }
        };
    }

    private final IYWTribeService tribeService = new IYWTribeService() {
        @Override
        public YWTribe getTribe(long tribeId) {
            return ImStore.findTribe(tribeId);
        }

        @Override
        public void modifyTribeInfo(IWxCallback callback, long tribeId, String tribeName, String tribeNotice) {
            YWTribe tribe = ImStore.tribe(tribeId);
            tribe.setTribeName(tribeName);
            tribe.setTribeNotice(tribeNotice);
            notifyConversationChanged();
            answer(callback, tribe);
        }

        @Override
        public void receiveNotAlertTribeMsg(YWTribe tribe, IWxCallback callback) {
            tribe.setMsgRecType(YWTribe.REC_NOT_ALERT);
            answer(callback, tribe);
        }

        @Override
        public void unblockTribe(YWTribe tribe, IWxCallback callback) {
            tribe.setMsgRecType(YWTribe.REC_AND_ALERT);
            answer(callback, tribe);
        }
    };

    private final IYWCacheService cacheService = new IYWCacheService() {
        @Override
        public void getCacheSize(IWxCallback callback) {
            long bytes = 0;
            for (YWConversation conversation : conversationService.getConversationList()) {
                for (YWMessage message : conversation.getMessages()) {
                    String content = message.getMessageBody().getContent();
                    bytes += content == null ? 0 : content.getBytes().length;
                }
            }
            answer(callback, bytes / (1024.0 * 1024.0));
        }
    };

    public IYWLoginService getLoginService() {
        return loginService;
    }

    public IYWConversationService getConversationService() {
        return conversationService;
    }

    public IYWContactService getContactService() {
        return contactService;
    }

    public IYWTribeService getTribeService() {
        return tribeService;
    }

    public IYWCacheService getCacheService() {
        return cacheService;
    }
}
