package me.tallaro.android.secretaries.contact.homepage.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Request for AddressBookService.unreadMessage: the unread counts of the contacts home. Its instance fields become the call's
 * parameters under their own names.
 */
public class UnreadMessageRequest implements IMTOPDataObject {

    public static final String API_NAME = "me.tallaro.zhime.addressbook.service.AddressBookService.unreadMessage";
    public static final String VERSION = "v1";

}
