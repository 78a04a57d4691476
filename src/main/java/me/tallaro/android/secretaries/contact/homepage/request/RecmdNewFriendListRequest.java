package me.tallaro.android.secretaries.contact.homepage.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Request for AddressBookService.recmdNewFriendList: people recommended as new friends. Its instance fields become the call's
 * parameters under their own names.
 */
public class RecmdNewFriendListRequest implements IMTOPDataObject {

    public static final String API_NAME = "me.tallaro.zhime.addressbook.service.AddressBookService.recmdNewFriendList";
    public static final String VERSION = "v1";

}
