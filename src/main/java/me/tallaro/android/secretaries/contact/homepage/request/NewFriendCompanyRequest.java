package me.tallaro.android.secretaries.contact.homepage.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Request for AddressBookService.newFriendCompany: accepts or refuses a company invitation. Its instance fields become the call's
 * parameters under their own names.
 */
public class NewFriendCompanyRequest implements IMTOPDataObject {

    public static final String API_NAME = "me.tallaro.zhime.addressbook.service.AddressBookService.newFriendCompany";
    public static final String VERSION = "v1";

    private long perId;
    private String type;

    public long getPerId() {
        return perId;
    }

    public void setPerId(long perId) {
        this.perId = perId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
