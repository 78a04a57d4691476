package me.tallaro.android.secretaries.common.contactsync;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.provider.Settings;

import com.alibaba.fastjson.JSON;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.secretaries.base.SecretariesApp;
import me.tallaro.android.secretaries.base.UploadListener;
import me.tallaro.android.secretaries.common.SyncCallback;
import me.tallaro.android.secretaries.common.task.TaskExecutor;
import me.tallaro.android.secretaries.login.mtop.MtopInfoCallback;
import me.tallaro.android.secretaries.login.mtop.MtopRequestSender;
import me.tallaro.android.secretaries.tools.PinyinUtils;
import me.tallaro.android.secretaries.work.struct.entity.ContactEntity;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.upload.FileUploadMgr;
import mtopsdk.mtop.upload.domain.UploadFileInfo;

/**
 * The phone's address book: reads the system contacts, keeps them in the local table, and backs
 * them up to the server (the list as a JSON file, then the backup record naming it).
 */
public class ContactSyncManager implements ContactManage {

    private static ContactSyncManager sInstance;

    public static synchronized ContactSyncManager getInstance() {
        if (sInstance == null) {
            sInstance = new ContactSyncManager();
        }
        return sInstance;
    }

    /**
     * System contacts that have a phone number; empty without the contacts permission.
     */
    @Override
    public List<ContactEntity> getSystemContactList(Context context) {
        List<ContactEntity> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                    null, null, null);
            while (cursor != null && cursor.moveToNext()) {
                String phone = cursor.getString(1);
                if (phone == null) {
                    continue;
                }
                String name = cursor.getString(0);
                ContactEntity contact = new ContactEntity();
                contact.setName(name);
                contact.setPhone(phone.replaceAll("[^0-9+]", ""));
                contact.setFirstLetter(PinyinUtils.getFirstLetter(name));
                list.add(contact);
            }
        } catch (SecurityException e) {
            // no permission to read contacts
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    @Override
    public List<ContactEntity> getAppContactList() {
        return SecretariesApp.getInstance().getDaoSession().getContactEntityDao().loadAll();
    }

    @Override
    public void async(final SyncCallback callback) {
        TaskExecutor.executeInBackground(new Runnable() {
            @Override
            public void run() {
                try {
                    Context context = SecretariesApp.getInstance();
                    List<ContactEntity> contacts = getSystemContactList(context);
                    SecretariesApp.getInstance().getDaoSession().getContactEntityDao().insertOrReplaceInTx(contacts);
                    File file = new File(context.getCacheDir(), "contacts.json");
                    FileOutputStream out = new FileOutputStream(file);
                    try {
                        out.write(JSON.toJSONString(contacts).getBytes("UTF-8"));
                    } finally {
                        out.close();
                    }
                    upload(context, file, contacts.size(), callback);
                } catch (final Exception e) {
                    fail(callback, e);
                }
            }
        });
    }

    @SuppressLint("HardwareIds")
    private void upload(final Context context, File file, final int count, final SyncCallback callback) {
        UploadFileInfo info = new UploadFileInfo();
        info.setBizCode("-1");
        info.setFilePath(file.getAbsolutePath());
        FileUploadMgr.getInstance().addTask(info, new UploadListener() {
            @Override
            public void onSuccess(String url) {
                BackupsLocalDirectoryRequest request = new BackupsLocalDirectoryRequest();
                request.setDeviceId(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
                request.setJsonUrl(url);
                request.setVersions(String.valueOf(count));
                MtopRequestSender.send(request, new MtopInfoCallback() {
                    @Override
                    public void success(MtopResponse response, IMTOPDataObject data, String jsonResult) {
                        if (callback != null) {
                            callback.syncSuccess();
                        }
                    }

                    @Override
                    public void error(MtopResponse response, IMTOPDataObject data, String errorCode, String errorMsg) {
                        fail(callback, new Exception(errorMsg));
                    }
                });
            }

            @Override
            public void onError(String message) {
                fail(callback, new Exception(message));
            }
        });
    }

    private static void fail(final SyncCallback callback, final Exception e) {
        if (callback == null) {
            return;
        }
        TaskExecutor.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callback.syncFail(e);
            }
        });
    }
}
