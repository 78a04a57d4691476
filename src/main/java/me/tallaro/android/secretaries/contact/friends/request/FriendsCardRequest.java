/*
 * Holds the parameter of the friend-message-details call, with API_NAME and VERSION naming it.
 */
package me.tallaro.android.secretaries.contact.friends.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class FriendsCardRequest implements IMTOPDataObject {
    public static final String API_NAME = "me.tallaro.zhime.addressbook.service.AddressBookService.friendMessageDetails";
    public static final String VERSION = "v1";

    /**
     * This call is keyed by an address-book id, not by a user id.
     */
    private long addressBooksId;

    public long getAddressBooksId() {
        return addressBooksId;
    }

    public void setAddressBooksId(long addressBooksId) {
        this.addressBooksId = addressBooksId;
    }
}
