/*
 * Carries a discussion id and a chatNoDisturbing string for the remote do-not-disturb setting of a
 * chat. The flag is a free-form String, and nothing in this class checks its value. The API name
 * sits under the address book service.
 */
package me.tallaro.android.secretaries.contact.group.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class ChatNoDisturbingAbleRequest implements IMTOPDataObject {

    public static final String API_NAME = "me.tallaro.zhime.addressbook.service.AddressBookService.chatNoDisturbingAble";
    public static final String VERSION = "v1";

    private long discussionId;
    private String chatNoDisturbing;

    public long getDiscussionId() {
        return discussionId;
    }

    public void setDiscussionId(long discussionId) {
        this.discussionId = discussionId;
    }

    public String getChatNoDisturbing() {
        return chatNoDisturbing;
    }

    public void setChatNoDisturbing(String chatNoDisturbing) {
        this.chatNoDisturbing = chatNoDisturbing;
    }
}
