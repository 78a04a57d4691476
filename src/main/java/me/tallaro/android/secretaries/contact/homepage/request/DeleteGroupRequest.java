package me.tallaro.android.secretaries.contact.homepage.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Request for GroupsService.delete: deletes a friend group. Its instance fields become the call's
 * parameters under their own names.
 */
public class DeleteGroupRequest implements IMTOPDataObject {

    public static final String API_NAME = "me.tallaro.zhime.addressbook.service.GroupsService.delete";
    public static final String VERSION = "v1";

    private long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
