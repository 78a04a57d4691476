/*
 * Holds the single parameter of the friend-message-details call keyed by user id, with API_NAME
 * and VERSION naming the call.
 */
package me.tallaro.android.secretaries.contact.friends.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class FriendMessageDetailsByUserIdRequest implements IMTOPDataObject {
    public static final String API_NAME = "me.tallaro.zhime.addressbook.service.AddressBookService.friendMessageDetailsByUserId";
    public static final String VERSION = "v1";
    private long friendUserId;

    public long getFriendUserId() {
        return friendUserId;
    }

    public void setFriendUserId(long friendUserId) {
        this.friendUserId = friendUserId;
    }
}
