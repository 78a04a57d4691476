/*
 * Keeps a local greenDAO table of address-book groups and contacts in step with the server and
 * answers queries against it. The sync sends the last stored version number; at version 0 it
 * empties the table and rebuilds it from a full group listing, otherwise it applies a list of
 * UPDATE and DELETE changes. Groups and contacts share one table, and groups are written with
 * parent id 0, so the queries split them on that column. The version is kept both in preferences
 * under VER_KEY and in the version field, and each read method runs its query inside
 * TaskExecutor.execute and answers the callback through runOnMainThread.
 */
package me.tallaro.android.secretaries.contact.sync;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.orhanobut.logger.Logger;

import framework.util.CollectionUtils;

import java.util.List;

import me.tallaro.android.secretaries.base.SecretariesApp;
import me.tallaro.android.secretaries.common.DataCallback;
import me.tallaro.android.secretaries.common.SyncCallback;
import me.tallaro.android.secretaries.common.task.TaskExecutor;
import me.tallaro.android.secretaries.common.utils.PreferenceUtils;
import me.tallaro.android.secretaries.contact.friends.data.AddressBookEntity;
import me.tallaro.android.secretaries.contact.friends.data.AddressBookEntityDao;
import me.tallaro.android.secretaries.contact.friends.data.DaoSession;
import me.tallaro.android.secretaries.login.mtop.MtopInfoCallback;
import me.tallaro.android.secretaries.login.mtop.MtopRequestSender;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * 类说明： 本地通信录相关接口实现
 */
public class AddressBookManagerImpl implements AddressBookManager {
    /**
     * Preference key under which the last synced server version is kept between instances and
     * launches.
     */
    private static final String VER_KEY = "address_book_version";

    /**
     * In-memory copy of the stored version; 0 means nothing has been synced yet and makes the next
     * sync a full reload.
     */
    private int version = 0;
    @NonNull
    private DaoSession daoSession;

    /**
     * Private, so instances come only from getInstance; the version is read once here, so a value
     * stored later by another instance is not seen by this one.
     */
    private AddressBookManagerImpl() {
        daoSession = SecretariesApp.getInstance().getDaoSession();
        getLastVersion();
    }

    /**
     * Creates a new instance on every call, each loading its own version field from preferences.
     */
    public static AddressBookManager getInstance() {
        return new AddressBookManagerImpl();
    }

    @Override
    public void async(final SyncCallback callback) {
        Logger.d("AddressBookManagerImpl async");
        // While logged out nothing is sent and the callback is never called.
        if (SecretariesApp.getInstance().isLogin()) {
            VersionUpdateRequest dataObject = new VersionUpdateRequest();
            // Sends the version this instance last stored; the same field decides below which
            // reply shape is parsed.
            dataObject.setVersion(version);

            MtopRequestSender.send(dataObject, new MtopInfoCallback() {
                @Override
                public void success(MtopResponse mtopResponse, IMTOPDataObject mtopDataObj, String gsonStr) {
                    Logger.d("sync contact get json" + gsonStr);

                    // Version 0 is the full-download path: the reply is read as a V0 listing of
                    // groups with their contacts, and the table is emptied first so rows no longer
                    // on the server do not remain.
                    if (version == 0) {
                        try {
                            // A failure to clear is ignored and the rebuild continues over
                            // whatever rows are left.
                            daoSession.getAddressBookEntityDao().deleteAll();
                        } catch (Exception e) {

                        }

                        AddressBookUpdateVersionV0Dto dto = JSON.parseObject(gsonStr, AddressBookUpdateVersionV0Dto.class);
                        // A null parse result ends the handler here without calling either
                        // syncSuccess or syncFail.
                        if (dto == null)
                            return;
                        List<AddressBookGroupV0Dto> dtoList = dto.getData();
                        if (!CollectionUtils.isEmpty(dtoList)) {
                            for (AddressBookGroupV0Dto data : dtoList) {

                                // Each group becomes a row with parent id 0, the value
                                // getGroupList selects on and getContacts leaves out.
                                AddressBookEntity group = new AddressBookEntity();
                                group.setParentId(0L);
                                group.setId(data.getId());
                                group.setGroupsName(data.getGroupsName());
                                group.setIsDefaultGroup(data.getIsDefaultGroup());
                                group.setPersonCounts(data.getPersonCounts());
                                try {
                                    // insertOrReplace lets a row with the same id be overwritten
                                    // instead of failing.
                                    daoSession.getAddressBookEntityDao().insertOrReplace(group);
                                    Logger.d("AddressBookManagerImpl add group item" + group.toString());
                                } catch (Exception e) {
                                    setNewsVersion(0);
                                }

                                List<AddressBookEntity> list = data.getAddressBookList();
                                if (!CollectionUtils.isEmpty(list)) {
                                    for (AddressBookEntity item : list) {
                                        try {
                                            // Contacts use plain insert, so a duplicate key throws
                                            // and is caught here; their parent id is whatever the
                                            // server data carries.
                                            daoSession.getAddressBookEntityDao().insert(item);
                                            Logger.d("AddressBookManagerImpl add item" + item.toString());
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            setNewsVersion(0);
                                        }
                                    }
                                }
                                // The server version is stored once per group processed, so it is
                                // only recorded when the listing holds at least one group; an
                                // empty listing leaves it at 0 and the next sync downloads in full
                                // again.
                                setNewsVersion(dto.getVersions());
                            }
                        }
                    } else {
                        // Any other version is the incremental path: a V1 object whose entries
                        // each pair an operation string with an entity.
                        AddressBookUpdateVersionV1Dto dto = JSON.parseObject(gsonStr, AddressBookUpdateVersionV1Dto.class);
                        if (dto == null)
                            return;

                        // The new version is stored before any change is applied, so a later
                        // failure inside the loop still leaves it recorded.
                        setNewsVersion(dto.getVersions());

                        List<AddressBookUpdateVersionV1Dto.DataBean> list = dto.getData();
                        if (!CollectionUtils.isEmpty(list)) {
                            for (AddressBookUpdateVersionV1Dto.DataBean item : list) {
                                AddressBookEntity data = item.getDataJson();
                                // UPDATE inserts or overwrites by key and DELETE removes by the
                                // entity's key; any other operation string is skipped, and
                                // failures of single entries are ignored.
                                switch (item.getOperation()) {
                                    case "UPDATE":
                                        try {
                                            daoSession.getAddressBookEntityDao().insertOrReplace(data);
                                            Logger.d("AddressBookManagerImpl update item" + data.toString());
                                        } catch (Exception e) {
                                        }
                                        break;
                                    case "DELETE":
                                        try {
                                            daoSession.getAddressBookEntityDao().delete(data);
                                            Logger.d("AddressBookManagerImpl delete item" + data.toString());
                                        } catch (Exception e) {
                                        }
                                        break;
                                }
                            }

                        }
                    }

                    // Reached on both paths once the body has parsed; per-row failures above never
                    // turn this into syncFail.
                    if (callback != null)
                        callback.syncSuccess();
                }

                @Override
                public void error(MtopResponse mtopResponse, IMTOPDataObject mtopDataObj, String code, String message) throws Exception {
                    Logger.e("AddressBookManagerImpl async fail with " + message);
                    if (callback != null)
                        callback.syncFail(new Exception(message));
                }
            });
        }

    }

    /**
     * 获取当前本地库版本号
     */
    private void getLastVersion() {
        // Defaults to 0 when nothing is stored, so a first run starts with a full download.
        version = (int) PreferenceUtils.get(SecretariesApp.getInstance(), VER_KEY, 0);
    }

    /**
     * Writes the preference and the field together, so this instance's next sync and any later
     * instance see the same number.
     */
    private void setNewsVersion(int version) {
        PreferenceUtils.put(SecretariesApp.getInstance(), VER_KEY, version);
        this.version = version;
    }

    @Override
    public void getContacts(@Nullable final DataCallback<AddressBookEntity> callback) {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Every row whose parent id is not 0, which leaves out the group rows written
                    // by the full sync.
                    final List<AddressBookEntity> addressBookEntities = daoSession.getAddressBookEntityDao().queryBuilder().where(AddressBookEntityDao.Properties.ParentId.notEq(0)).list();
                    TaskExecutor.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.success(addressBookEntities);
                            }
                        }
                    });
                } catch (final Exception e) {
                    // A query exception goes to fail on the same main-thread path; with a null
                    // callback both outcomes are dropped.
                    TaskExecutor.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.fail(e);
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public void getContactWithParentId(@NonNull final String parentId, @Nullable final DataCallback<AddressBookEntity> callback) {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Rows whose parent id equals parentId, a value set for contacts from the
                    // server data.
                    final List<AddressBookEntity> addressBookEntities = daoSession.getAddressBookEntityDao().queryBuilder()
                            .where(AddressBookEntityDao.Properties.ParentId.eq(parentId)).build().list();
                    TaskExecutor.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.success(addressBookEntities);
                            }
                        }
                    });
                } catch (final Exception e) {
                    TaskExecutor.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.fail(e);
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public void getContact(@NonNull final String contactId, @Nullable final DataCallback<AddressBookEntity> callback) {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // unique() expects at most one row with this id; when none matches, the
                    // callback gets a one-element list holding null rather than an empty list.
                    final AddressBookEntity addressBookEntities = daoSession.getAddressBookEntityDao().queryBuilder()
                            .where(AddressBookEntityDao.Properties.Id.eq(contactId)).build().unique();
                    TaskExecutor.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.success(java.util.Collections.singletonList(addressBookEntities));
                            }
                        }
                    });
                } catch (final Exception e) {
                    TaskExecutor.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.fail(e);
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public void getGroupList(@Nullable final DataCallback<AddressBookEntity> callback) {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Parent id 0 marks the group rows written by the full sync.
                    final List<AddressBookEntity> addressBookEntities = daoSession.getAddressBookEntityDao().queryBuilder()
                            .where(AddressBookEntityDao.Properties.ParentId.eq(0)).build().list();
                    TaskExecutor.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.success(addressBookEntities);
                            }
                        }
                    });
                } catch (final Exception e) {
                    TaskExecutor.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.fail(e);
                            }
                        }
                    });
                }
            }
        });
    }
}
