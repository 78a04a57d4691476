package me.tallaro.android.base.biz.contact;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.provider.Settings;

import com.google.gson.Gson;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.base.entity.contact.BackupLocalDTO;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.utils.ContextHolder;
import me.tallaro.android.base.utils.PinyinUtils;

/**
 * 手机通讯录：读取系统联系人，并备份到服务端
 */
public class ContactManageImpl {
    private static ContactManageImpl instance;

    private ContactManageImpl() {
    }

    public static ContactManageImpl getInstance() {
        if (instance == null) {
            instance = new ContactManageImpl();
        }
        return instance;
    }

    /**
     * 系统通讯录中有电话号码的联系人
     */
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
                ContactEntity contact = new ContactEntity();
                contact.setName(cursor.getString(0));
                contact.setPhone(phone.replaceAll("[^0-9+]", ""));
                contact.setFirstLetter(PinyinUtils.getFirstLetter(contact.getName()));
                list.add(contact);
            }
        } catch (SecurityException e) {
            // 没有通讯录权限时返回空列表
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * 把本机通讯录备份到服务端，结果为 BackupLocalDTO
     */
    @SuppressLint("HardwareIds")
    public void async(final SyncCallback callback) {
        Context context = ContextHolder.getInstance().getContext();
        List<ContactEntity> contacts = getSystemContactList(context);
        String clientId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        RepoProvider.getInstance().getCircleContactRepo()
                .backupsLocalDirectory(new Gson().toJson(contacts), contacts.size(), clientId)
                .subscribe(new Observer<BackupLocalDTO>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BackupLocalDTO backupLocalDTO) {
                        if (callback != null) {
                            callback.syncSuccess(backupLocalDTO);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callback != null) {
                            callback.syncFail(e);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
