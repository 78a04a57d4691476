/*
 * Carries a discussion id and a chatTop string for the remote chat-top setting. The class stores
 * the string exactly as given and checks none of its values.
 */
package me.tallaro.android.secretaries.contact.group.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ChatTopAbleRequest implements IMTOPDataObject {

    public static final String API_NAME = "me.tallaro.zhime.addressbook.service.AddressBookService.chatTopAble";
    public static final String VERSION = "v1";

    private long discussionId;
    private String chatTop;

    public long getDiscussionId() {
        return discussionId;
    }

    public void setDiscussionId(long discussionId) {
        this.discussionId = discussionId;
    }

    public String getChatTop() {
        return chatTop;
    }

    public void setChatTop(String chatTop) {
        this.chatTop = chatTop;
    }
}
