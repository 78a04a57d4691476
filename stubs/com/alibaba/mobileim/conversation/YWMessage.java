// Stand-in for the IM SDK's YWMessage (the IM SDK is served by no registry): one message of a conversation, kept in memory.
package com.alibaba.mobileim.conversation;

import java.util.concurrent.atomic.AtomicLong;

public class YWMessage {
    /** Sub types as the chatting customisations read them. */
    public static final int SUB_TYPE_TEXT = 0;
    public static final int SUB_TYPE_IMAGE = 1;
    public static final int SUB_TYPE_GEO = 8;
    public static final int SUB_TYPE_TRIBE_CUSTOM = 17;
    public static final int SUB_TYPE_CUSTOM = 66;

    private static final AtomicLong ids = new AtomicLong(System.currentTimeMillis());

    private final long msgId = ids.incrementAndGet();
    private final int subType;
    private final YWMessageBody messageBody;
    private boolean locallyHide;
    private String authorUserId;
    private String conversationId;
    private long timeInMillis;

    YWMessage(int subType, YWMessageBody messageBody) {
        this.subType = subType;
        this.messageBody = messageBody;
    }

    public long getMsgId() {
        return msgId;
    }

    public int getSubType() {
        return subType;
    }

    public YWMessageBody getMessageBody() {
        return messageBody;
    }

    public void setLocallyHideMessage(boolean hide) {
        this.locallyHide = hide;
    }

    public boolean isLocallyHideMessage() {
        return locallyHide;
    }

    public String getAuthorUserId() {
        return authorUserId;
    }

    public String getConversationId() {
        return conversationId;
    }

    /** Seconds since the epoch, as the SDK gives it. */
    public long getTime() {
        return timeInMillis / 1000;
    }

    public long getTimeInMillisecond() {
        return timeInMillis;
    }

    void stamp(String authorUserId, String conversationId) {
        this.authorUserId = authorUserId;
        this.conversationId = conversationId;
        this.timeInMillis = System.currentTimeMillis();
    }

    /** The same message as another account's conversation keeps it. */
    YWMessage copyFor(String conversationId) {
        YWMessage copy = new YWMessage(subType, messageBody);
        copy.authorUserId = authorUserId;
        copy.conversationId = conversationId;
        copy.timeInMillis = timeInMillis;
        return copy;
    }

    /** The text shown for this message in lists and notifications. */
    public String getSummaryText() {
        String summary = messageBody.getSummary();
        if (subType == SUB_TYPE_TEXT || summary == null) {
            return messageBody.getContent();
        }
        return summary;
    }
}
