/*
 * Shows the device's contacts as a list sorted by first letter with a tappable letter index, and
 * lets the user either pick one contact or send one a friend request. init builds the adapter and
 * search header, then loads system contacts once READ_CONTACTS is granted. requestPermission
 * instead fetches lists from the repository and ContactManageImpl.async after READ_PHONE_STATE is
 * granted. Every source goes through replaceContacts, which rebuilds mListContacts, marks contacts
 * found in mAlreadyHaveContacts, sorts, and calls setIndex so the letter bar and mLetterData
 * follow the new order.
 */
package me.tallaro.android.secretaries.module.contact.frags;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.sdk.android.ams.common.global.AmsGlobalHolder;

import framework.util.CollectionUtils;

import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import me.tallaro.android.base.GreendaoApplication;
import me.tallaro.android.base.adapter.QuickRecyclerAdapter;
import me.tallaro.android.base.biz.contact.ContactEntity;
import me.tallaro.android.base.biz.contact.ContactManageImpl;
import me.tallaro.android.base.biz.contact.SyncCallback;
import me.tallaro.android.base.entity.contact.BackupLocalDTO;
import me.tallaro.android.base.entity.contact.LinkContactsEntity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.utils.DeviceUtils;
import me.tallaro.android.base.utils.callback.CallBackManager;
import me.tallaro.android.base.utils.callback.CallBackType;
import me.tallaro.android.base.utils.callback.IGlobal2CallBack;
import me.tallaro.android.base.view.EmptyViewCompt;
import me.tallaro.android.base.widget.LetterIndexView;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.contact.acts.ContactsActivity;
import me.tallaro.android.secretaries.module.contact.acts.FriendRequestActivity;
import me.tallaro.android.secretaries.module.contact.acts.SearchFriendActivity;
import me.tallaro.android.secretaries.module.contact.view.LinkContactsCompt;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class ContactsFragment extends BaseFragment<ContactsActivity> {

    @BindView(R.id.rv_link_man)
    RecyclerView rvLinkMan;

    /**
     * Request code for READ_CONTACTS; onRequestPermissionsResult handles this code itself instead
     * of passing it to EasyPermissions.
     */
    public static final int READ_CONTACTS = 1;
    private static final int REQUEST_READ_PHONE_STATE = 2;

    public static final String CHOOSE_NAME = "choose";
    private EmptyViewCompt emptyView;

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_link_man;
    }

    private QuickRecyclerAdapter<LinkContactsEntity> mAdapter;
    private List<LinkContactsEntity> mListContacts;
    /**
     * Contacts passed in through the "list" extra; formatContacts matches them to device contacts
     * by phone number. Null when the extra is absent.
     */
    private List<LinkContactsEntity> mAlreadyHaveContacts;

    @BindView(R.id.listIndex)
    LetterIndexView rvIndex;

    // 存放字母租的数据
    private HashMap<Integer, String> mLetterData = new HashMap<>();
    /**
     * Distinct first letters used to build the letter bar; being a set, each letter shows once
     * however many contacts share it.
     */
    private Set<String> mIndex = new HashSet<>();

    /**
     * True when the "hidden_add_btn" extra is set; it switches rows from sending friend requests
     * to picking a contact and closing.
     */
    private boolean isHiddenAddBtn;

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        mListContacts = new ArrayList<>();
        // Both extras are optional: without "list" no contact is marked as already added, and
        // without "hidden_add_btn" rows keep their add button.
        if (getActivityCallback().getIntent() != null) {
            mAlreadyHaveContacts = (List<LinkContactsEntity>) getActivityCallback().getIntent().getSerializableExtra("list");
            isHiddenAddBtn = getActivityCallback().getIntent().getBooleanExtra("hidden_add_btn", false);
        }

        mAdapter = new QuickRecyclerAdapter<LinkContactsEntity>(R.layout.compt_link_contacts) {

            @Override
            protected void onBindView(final View itemView, int pos, final LinkContactsEntity linkContact) {
                if (itemView instanceof LinkContactsCompt) {
                    LinkContactsCompt contactsCompt = (LinkContactsCompt) itemView;
                    contactsCompt.setData(linkContact, pos, mListContacts, isHiddenAddBtn);
                    // Pick mode: tapping a row hands the contact to whoever registered for
                    // CHOOSE_CONTACTS, then finishes the activity even if nobody registered.
                    if (isHiddenAddBtn) {
                        contactsCompt.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                IGlobal2CallBack callBack = CallBackManager.getInstance().getCallback(CallBackType.CHOOSE_CONTACTS);
                                if (null != callBack) {
                                    callBack.executeCallback(CallBackType.CHOOSE_CONTACTS, linkContact);
                                }
                                getActivityCallback().finish();

                            }
                        });
                    } else
                        contactsCompt.setOnAddListener(new LinkContactsCompt.OnAddListener() {
                            @Override
                            public void onAdd() {
                                // Add mode: the friend request screen gets only the contact's
                                // phone number.
                                startActivity(new Intent(getActivity(), FriendRequestActivity.class).putExtra("phone", linkContact.getPhone()));
                            }
                        });
                }
            }
        };
        emptyView = new EmptyViewCompt(getContext());
        // Kept blank until a load or permission result supplies a message, so nothing shows while
        // contacts are still loading.
        emptyView.setEmptyText("");
        emptyView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mAdapter.setEmptyView(emptyView);
        rvLinkMan.setLayoutManager(new LinearLayoutManager(getContext()));
        rvLinkMan.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State st) {
                super.getItemOffsets(outRect, view, parent, st);
                // Leaves a 2 pixel gap under every row as a divider.
                outRect.bottom = 2;
            }
        });
        rvLinkMan.setAdapter(mAdapter);
        // The adapter is given the same list object that replaceContacts later clears and refills.
        mAdapter.setDataList(mListContacts);
        View headView = LayoutInflater.from(getContext()).inflate(R.layout.head_link_man, null);
        ViewGroup.LayoutParams params = new LinearLayoutCompat.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        headView.setLayoutParams(params);
        mAdapter.setHeaderView(headView);
        TextView tvSearch = (TextView) headView.findViewById(R.id.tv_search);
        TextView tvNewFriend = (TextView) headView.findViewById(R.id.tv_new_friend);
        tvNewFriend.setVisibility(View.GONE);
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The search screen gets a snapshot of the adapter's current rows, so contacts
                // loaded after the tap are not included.
                startActivity(new Intent(getContext(), SearchFriendActivity.class).putExtra("flag", 1).putExtra("data", (Serializable) mAdapter.getData()));
            }
        });
        mAdapter.setHeaderView(headView);
        // If the permission is already held, contacts load at once; otherwise the result arrives
        // later in onRequestPermissionsResult under READ_CONTACTS.
        if (EasyPermissions.hasPermissions(getContext(), Manifest.permission.READ_CONTACTS)) {
            getLocalContacts();
        } else {
            // Request one permission
            EasyPermissions.requestPermissions(this, getString(R.string.rationale_contact),
                    READ_CONTACTS, Manifest.permission.READ_CONTACTS);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Returns early after asking for READ_PHONE_STATE; when it is granted, EasyPermissions calls
     * this method again and the fetch below runs.
     */
    @AfterPermissionGranted(REQUEST_READ_PHONE_STATE)
    public void requestPermission() {
        if (!EasyPermissions.hasPermissions(getContext(), Manifest.permission.READ_PHONE_STATE)) {
            EasyPermissions.requestPermissions(this, getString(R.string.rationale_phone_state),
                    REQUEST_READ_PHONE_STATE, Manifest.permission.READ_PHONE_STATE);
            return;
        }
        // The loading indicator is cleared only in _onComplete; _onError shows the message as a
        // toast.
        showLoading();
        // The repository lookup is keyed by device id, and its list replaces the shown contacts
        // only when non-empty.
        RepoProvider.getInstance().getCircleContactRepo().getLocalDirectory(DeviceUtils.getDeviceId(GreendaoApplication.getInstance())).subscribe(new RxSubscribe() {
            @Override
            protected void _onNext(Object contactList) {
                handleContacts((List<ContactEntity>) contactList);
            }

            protected void handleContacts(List<ContactEntity> list) {
                if (!CollectionUtils.isEmpty(list)) replaceContacts(list);
            }

            @Override
            protected void _onError(String code, String msg) {
                ToastUtils.showToast(getContext(), msg);
            }

            @Override
            protected void _onComplete() {
                dismissLoading();
            }

            @Override
            public void onSubscribe(Disposable d) {
                addSubscription(d);
            }
        });
        // Runs alongside the repository request; each result that arrives with a non-empty list
        // replaces the shown contacts, so the later arrival wins.
        ContactManageImpl.getInstance().async(new SyncCallback() {
            @Override
            public void syncSuccess(Object object) {
                handleBackup((BackupLocalDTO) object);
            }

            public void handleBackup(BackupLocalDTO backupLocalDTO) {
                if (null != backupLocalDTO) {
                    List<ContactEntity> list = backupLocalDTO.getData();
                    if (!CollectionUtils.isEmpty(list)) replaceContacts(list);
                }

            }

            @Override
            public void syncFail(Throwable throwable) {
            }
        });
    }

    private void getLocalContacts() {
        // Reads the phone's own address book; replaceContacts ignores an empty or null result and
        // keeps the current rows.
        List<ContactEntity> contactList = ContactManageImpl.getInstance().getSystemContactList(getContext());
        replaceContacts(contactList);
    }

    /**
     * Rebuilds the shown rows from entity objects; a null or empty list changes nothing. The
     * contact's name also fills the nick, and its friendsType becomes the status that
     * formatContacts may override.
     */
    private void replaceContacts(List<ContactEntity> list) {
        if (!CollectionUtils.isEmpty(list)) {
            mListContacts.clear();
            for (ContactEntity contact : list) {
                LinkContactsEntity linkMan = new LinkContactsEntity();
                linkMan.setLinkMan(false);
                linkMan.setName(contact.getName());
                linkMan.setPhone(contact.getPhone());
                linkMan.setStatus(contact.getFriendsType());
                linkMan.setNick(contact.getName());
                mListContacts.add(linkMan);
            }
            if (mListContacts.size() == 0) {
                emptyView.setEmptyText("暂无联系人");
                emptyView.setEnabled(false);
                mAdapter.setEmptyView(emptyView);
            }
            formatContacts();
            // Collections.sort is stable, so contacts with the same first letter keep their
            // relative order. Collator with Locale.ENGLISH orders the letters by English collation
            // rather than raw char codes.
            Collections.sort(mListContacts, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    return compareEntities((LinkContactsEntity) o1, (LinkContactsEntity) o2);
                }

                public int compareEntities(LinkContactsEntity e1, LinkContactsEntity e2) {
                    return Collator.getInstance(Locale.ENGLISH).compare(e1.getFirstLetter(), e2.getFirstLetter());
                }
            });
            mAdapter.setDataList(mListContacts);
            setIndex();
        }
    }

    /**
     * Runs an O(n·m) scan over device contacts and mAlreadyHaveContacts, then sorts and rebuilds
     * the index.
     */
    private void formatContacts() {
        if (mListContacts.size() == 0) {
            emptyView.setEmptyText("暂无联系人");
            emptyView.setEnabled(false);
            mAdapter.setEmptyView(emptyView);
        }
        for (int i = 0; i < mListContacts.size(); i++) {
            if (!CollectionUtils.isEmpty(mAlreadyHaveContacts)) {
                for (int j = 0; j < mAlreadyHaveContacts.size(); j++) {
                    // The first entry with an equal phone wins because of the break; the match
                    // gets status 1, and its nick replaces both name and nick, along with its head
                    // URL.
                    if (mListContacts.get(i).getPhone().equals(mAlreadyHaveContacts.get(j).getPhone())) {
                        mListContacts.get(i).setStatus(1);
                        mListContacts.get(i).setNick(mAlreadyHaveContacts.get(j).getNick());
                        mListContacts.get(i).setName(mAlreadyHaveContacts.get(j).getNick());
                        mListContacts.get(i).setHeadUrl(mAlreadyHaveContacts.get(j).getHeadUrl());
                        break;
                    }
                }
            }
        }
        Collections.sort(mListContacts, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareEntities((LinkContactsEntity) o1, (LinkContactsEntity) o2);
            }

            public int compareEntities(LinkContactsEntity e1, LinkContactsEntity e2) {
                return Collator.getInstance(Locale.ENGLISH).compare(e1.getFirstLetter(), e2.getFirstLetter());
            }
        });
        mAdapter.setDataList(mListContacts);
        setIndex();
    }

    /**
     * mLetterData maps each row index to its first letter. For example, rows A, A, B give {0: A,
     * 1: A, 2: B} and a letter bar of A, B.
     */
    private void setIndex() {// 设置右侧触摸监听
        for (int i = 0; i < mListContacts.size(); i++) {
            mIndex.add(mListContacts.get(i).getFirstLetter());
            mLetterData.put(i, mListContacts.get(i).getFirstLetter());
        }
        List<String> indexStr = new ArrayList<>();
        indexStr.addAll(mIndex);
        // Sorts the letters ignoring case, so "a" and "A" are ordered as equal.
        Collections.sort(indexStr, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareLetters((String) o1, (String) o2);
            }

            public int compareLetters(String e1, String e2) {
                return e1.compareToIgnoreCase(e2);
            }
        });
        rvIndex.setData(indexStr);
        rvIndex.setLayoutManager(new LinearLayoutManager(getContext()));
        rvIndex.setOnItemClickListener(new LetterIndexView.OnItemClickListener() {
            @Override
            public void onItemClick(int item, String itemName) {
                // Picks the smallest row index with the tapped letter, which is the first row of
                // that group. For example, with {0: A, 1: A, 2: B}, tapping B gives position 2,
                // and the list scrolls to adapter position 3, one past the header view.
                if (mLetterData.containsValue(itemName)) {
                    int position = Integer.MAX_VALUE;
                    for (Integer item2 : mLetterData.keySet()) {
                        position = mLetterData.get(item2).equals(itemName) ? Math.min(position, item2) : position;
                    }
                    if (position != Integer.MAX_VALUE) {
                        ((LinearLayoutManager) rvLinkMan.getLayoutManager()).scrollToPositionWithOffset(position + 1, 0);
                    }
                }
            }
        });
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // READ_CONTACTS is answered here directly: a grant loads contacts, while a denial or empty
        // result shows a toast and sets the empty-view message. Other codes go to EasyPermissions
        // so annotated methods and the onPermissions callbacks run.
        switch (requestCode) {
            case READ_CONTACTS:
                // An empty grantResults array is treated as a denial.
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        getLocalContacts();
                    } else {
                        ToastUtils.showToast(getContext(), "读取通讯录权限已被拒绝");
                        emptyView.setEmptyText("读取通讯录权限已被拒绝");
                        mAdapter.setEmptyView(emptyView);
                    }
                } else {
                    ToastUtils.showToast(getContext(), "读取通讯录权限已被拒绝");
                    emptyView.setEmptyText("读取通讯录权限已被拒绝");
                    mAdapter.setEmptyView(emptyView);
                }
                break;
            default:
                EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
                break;
        }
    }

    /**
     * Opens this app's settings page. The two version branches cover every SDK level, since
     * GINGERBREAD directly follows FROYO.
     */
    private void goSettingLimit() {
        Intent intent = new Intent();
        // Needed when the intent may start from outside an activity task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", AmsGlobalHolder.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", AmsGlobalHolder.getPackageName());
        }
        startActivity(intent);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        super.onPermissionsGranted(requestCode, perms);
    }

    /**
     * Reached only for codes passed to EasyPermissions, so its READ_CONTACTS branch applies only
     * if that code arrives by that route.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
        if (requestCode == READ_CONTACTS) {
            emptyView.setEmptyText("无获取通讯录权限");
            mAdapter.setEmptyView(emptyView);
        } else if (requestCode == REQUEST_READ_PHONE_STATE) {
            emptyView.setEmptyText("无读取设备信息权限");
            mAdapter.setEmptyView(emptyView);
        }
    }
}
