// Stand-in for the IM SDK's YWConversation (the IM SDK is served by no registry): one account's conversation with a contact
// or a tribe, its messages kept in memory. Sending hands the message to the account's outbox, which delivers copies to the
// other side's conversations.
package com.alibaba.mobileim.conversation;

import com.alibaba.mobileim.channel.event.IWxCallback;

import java.util.ArrayList;
import java.util.List;

public abstract class YWConversation {

    /** Where a sent message goes after it is kept in the sender's own conversation. */
    public interface Outbox {
        void deliver(YWConversation from, YWMessage message, IWxCallback callback);
    }

    private final String ownerUserId;
    private final String conversationId;
    private final YWConversationType conversationType;
    private final YWConversationBody conversationBody;
    private final Outbox outbox;
    private final List<YWMessage> messages = new ArrayList<>();
    private int readCount;
    private boolean top;

    protected YWConversation(String ownerUserId, String conversationId, YWConversationType conversationType,
                             YWConversationBody conversationBody, Outbox outbox) {
        this.ownerUserId = ownerUserId;
        this.conversationId = conversationId;
        this.conversationType = conversationType;
        this.conversationBody = conversationBody;
        this.outbox = outbox;
    }

    public String getConversationId() {
        return conversationId;
    }

    public YWConversationType getConversationType() {
        return conversationType;
    }

    public YWConversationBody getConversationBody() {
        return conversationBody;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public synchronized int getUnreadCount() {
        int unread = 0;
        for (int i = readCount; i < messages.size(); i++) {
            if (!ownerUserId.equals(messages.get(i).getAuthorUserId())) {
                unread++;
            }
        }
        return unread;
    }

    public synchronized void markAllRead() {
        readCount = messages.size();
    }

    /** The messages the owner sees, oldest first: locally hidden messages of the owner are left out. */
    public synchronized List<YWMessage> getMessages() {
        List<YWMessage> shown = new ArrayList<>();
        for (YWMessage message : messages) {
            if (!(message.isLocallyHideMessage() && ownerUserId.equals(message.getAuthorUserId()))) {
                shown.add(message);
            }
        }
        return shown;
    }

    public synchronized YWMessage getLastestMessage() {
        List<YWMessage> shown = getMessages();
        return shown.isEmpty() ? null : shown.get(shown.size() - 1);
    }

    public String getLatestContent() {
        YWMessage last = getLastestMessage();
        return last == null ? "" : last.getSummaryText();
    }

    public long getLatestTimeInMillisecond() {
        YWMessage last = getLastestMessage();
        return last == null ? 0 : last.getTimeInMillisecond();
    }

    public String getOwnerUserId() {
        return ownerUserId;
    }

    /** Keeps a message that arrived from another account. */
    public synchronized void receive(YWMessage message) {
        messages.add(message.copyFor(conversationId));
    }

    public YWMessageLoader getMessageLoader() {
        return new YWMessageLoader() {
            @Override
            public List<YWMessage> loadMessage(int count, IWxCallback callback) {
                List<YWMessage> shown = getMessages();
                List<YWMessage> result = new ArrayList<>(shown.subList(Math.max(0, shown.size() - count), shown.size()));
                if (callback != null) {
                    callback.onSuccess(result);
                }
                return result;
            }

            @Override
            public void deleteAllMessage() {
                synchronized (YWConversation.this) {
                    messages.clear();
                    readCount = 0;
                }
            }
        };
    }

    public YWMessageSender getMessageSender() {
        return new YWMessageSender() {
            @Override
            public void sendMessage(YWMessage message, long timeoutSeconds, IWxCallback callback) {
                message.stamp(ownerUserId, conversationId);
                synchronized (YWConversation.this) {
                    messages.add(message);
                    readCount = messages.size();
                }
                // Delivery is an in-process call through the outbox, so the callback may run
                // before sendMessage returns, whereas the real IM SDK sends the message over the
                // network and reports its result later.
                outbox.deliver(YWConversation.this, message, callback);
            }
        };
    }
}
