/*
 * Holds one group as read from the full address-book download: its id, name, default-group flag
 * and member count, plus the contacts in it. AddressBookManagerImpl turns each instance into a
 * group row with parent id 0 and inserts the listed contacts as rows of their own.
 */
package me.tallaro.android.secretaries.contact.sync;

import java.util.List;

import me.tallaro.android.secretaries.contact.friends.data.AddressBookEntity;

/**
 * 类说明： 分组信息对象
 */
public class AddressBookGroupV0Dto {
    private long   id;
    private String groupsName;
    private String isDefaultGroup;
    private int personCounts;

    /**
     * Contacts of this group, inserted as they arrive; null or empty means only the group row is
     * written.
     */
    private List<AddressBookEntity> addressBookList;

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

    public String getIsDefaultGroup() {
        return isDefaultGroup;
    }

    public void setIsDefaultGroup(String isDefaultGroup) {
        this.isDefaultGroup = isDefaultGroup;
    }

    public int getPersonCounts() {
        return personCounts;
    }

    public void setPersonCounts(int personCounts) {
        this.personCounts = personCounts;
    }

    public void setAddressBookList(List<AddressBookEntity> addressBookList) {
        this.addressBookList = addressBookList;
    }

    public List<AddressBookEntity> getAddressBookList() {
        return addressBookList;
    }
}
