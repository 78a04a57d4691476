/*
 * Holds the two parameters of the add-friend-by-user-id MTOP call: the id of the user to add and a
 * free-text explanation. API_NAME and VERSION name the call, and the fields change only through
 * their bean accessors.
 */
package me.tallaro.android.secretaries.contact.friends.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class AddFriendByUserIdRequest implements IMTOPDataObject {
    public static final String API_NAME = "me.tallaro.zhime.addressbook.service.AddressBookService.addFriendByUserId";
    public static final String VERSION = "v1";
    private long friendUserId;
    private String explainText;

    public long getFriendUserId() {
        return friendUserId;
    }

    public void setFriendUserId(long friendUserId) {
        this.friendUserId = friendUserId;
    }

    public String getExplainText() {
        return explainText;
    }

    public void setExplainText(String explainText) {
        this.explainText = explainText;
    }
}
