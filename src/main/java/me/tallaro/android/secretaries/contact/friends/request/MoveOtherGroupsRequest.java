/*
 * Holds the parameters of the move-to-other-group call: the id of the entry to move and its new
 * group id.
 */
package me.tallaro.android.secretaries.contact.friends.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MoveOtherGroupsRequest implements IMTOPDataObject {
    public static final String API_NAME = "me.tallaro.zhime.addressbook.service.AddressBookService.moveOtherGroups";
    public static final String VERSION = "v1";

    /**
     * Named only "id", this is the entry being moved, as opposed to the target group in
     * newGroupId.
     */
    private long id;
    private long newGroupId;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getNewGroupId() {
        return newGroupId;
    }

    public void setNewGroupId(long newGroupId) {
        this.newGroupId = newGroupId;
    }
}
