/*
 * Declares the local address-book store: the inherited async brings it in line with the server,
 * and the four getters read all contacts, one contact, the contacts under a parent, or the groups,
 * each answering through a DataCallback.
 */
package me.tallaro.android.secretaries.contact.sync;

import me.tallaro.android.secretaries.common.AsyncTask;
import me.tallaro.android.secretaries.common.DataCallback;
import me.tallaro.android.secretaries.contact.friends.data.AddressBookEntity;

/**
 * 类说明： 与本地通信录操作接口
 */
public interface AddressBookManager extends AsyncTask {

    void getContacts(DataCallback<AddressBookEntity> callback);

    void getContactWithParentId(String parentId, DataCallback<AddressBookEntity> callback);

    void getContact(String contactId, DataCallback<AddressBookEntity> callback);

    void getGroupList(DataCallback<AddressBookEntity> callback);
}
