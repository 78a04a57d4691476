/*
 * Holds a list of contact entries and a separate total count. The count is set on its own and is
 * not derived from the list size, so the two can differ. When no list is set, getFriends returns a
 * fresh empty ArrayList, so callers never get null.
 */
package me.tallaro.android.base.entity.profile;

import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.base.entity.contact.ContactEntity;

public class LinkManEntity {
    private List<ContactEntity.DataBean.AddressBookListBean> friends; // 联系人
    private long friendCount; // 联系人总数

    public List<ContactEntity.DataBean.AddressBookListBean> getFriends() {
        // The fallback list is new on each call and is not stored, so items added to it are lost;
        // call setFriends to keep a list.
        return friends == null ? new ArrayList<>() : friends;
    }

    public void setFriends(List<ContactEntity.DataBean.AddressBookListBean> friends) {
        this.friends = friends;
    }

    public long getFriendCount() {
        return friendCount;
    }

    public void setFriendCount(long friendCount) {
        this.friendCount = friendCount;
    }
}
