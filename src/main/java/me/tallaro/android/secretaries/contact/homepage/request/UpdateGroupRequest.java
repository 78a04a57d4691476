package me.tallaro.android.secretaries.contact.homepage.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Request for GroupsService.update: renames a friend group. Its instance fields become the call's
 * parameters under their own names.
 */
public class UpdateGroupRequest implements IMTOPDataObject {

    public static final String API_NAME = "me.tallaro.zhime.addressbook.service.GroupsService.update";
    public static final String VERSION = "v1";

    private long id;
    private String groupsName;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getGroupsName() {
        return groupsName;
    }

    public void setGroupsName(String groupsName) {
        this.groupsName = groupsName;
    }
}
