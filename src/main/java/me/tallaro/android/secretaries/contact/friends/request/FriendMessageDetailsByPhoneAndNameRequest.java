package me.tallaro.android.secretaries.contact.friends.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Request for AddressBookService.friendMessageDetailsByPhoneAndName: a contact's card by phone and name. Its instance fields become the call's
 * parameters under their own names.
 */
public class FriendMessageDetailsByPhoneAndNameRequest implements IMTOPDataObject {

    public static final String API_NAME = "me.tallaro.zhime.addressbook.service.AddressBookService.friendMessageDetailsByPhoneAndName";
    public static final String VERSION = "v1";

    private String phone;
    private String name;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
