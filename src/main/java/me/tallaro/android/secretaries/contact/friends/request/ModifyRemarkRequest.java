package me.tallaro.android.secretaries.contact.friends.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Request for AddressBookService.modifyRemark: sets the remark (shown name) of a friend. Its instance fields become the call's
 * parameters under their own names.
 */
public class ModifyRemarkRequest implements IMTOPDataObject {

    public static final String API_NAME = "me.tallaro.zhime.addressbook.service.AddressBookService.modifyRemark";
    public static final String VERSION = "v1";

    private long id;
    private String remark;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
