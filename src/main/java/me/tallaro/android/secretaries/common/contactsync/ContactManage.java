/*
 * Interface combining AsyncTask with two contact lookups, one reading system contacts through a
 * Context, the other returning the app's own contacts.
 */
package me.tallaro.android.secretaries.common.contactsync;

import android.content.Context;

import java.util.List;

import me.tallaro.android.secretaries.common.AsyncTask;
import me.tallaro.android.secretaries.work.struct.entity.ContactEntity;

public interface ContactManage extends AsyncTask {
    List<ContactEntity> getSystemContactList(Context context);

    List<ContactEntity> getAppContactList();
}
