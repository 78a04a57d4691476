/*
 * Parameterless request for the address book list; only the API name and version constants
 * identify the call.
 */
package me.tallaro.android.secretaries.contact.group.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class AddressBookListRequest implements IMTOPDataObject {

    public static final String API_NAME = "me.tallaro.zhime.addressbook.service.AddressBookService.addressBookList";
    public static final String VERSION = "v1";
}
