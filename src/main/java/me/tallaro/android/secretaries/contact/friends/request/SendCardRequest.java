/*
 * Holds the parameters of the send-friend-message-details call: a user id and a selected user id.
 */
package me.tallaro.android.secretaries.contact.friends.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class SendCardRequest implements IMTOPDataObject {
    public static final String API_NAME = "me.tallaro.zhime.addressbook.service.AddressBookService.sendFriendMessageDetails";
    public static final String VERSION = "v1";

    /**
     * Unlike the long ids in the sibling requests, both ids here are strings.
     */
    private String userId;
    private String selectUserId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSelectUserId() {
        return selectUserId;
    }

    public void setSelectUserId(String selectUserId) {
        this.selectUserId = selectUserId;
    }
}
