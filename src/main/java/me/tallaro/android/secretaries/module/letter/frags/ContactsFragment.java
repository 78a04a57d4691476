/*
 * Shows the device's contacts in a list sorted by first letter, with a letter sidebar for jumping
 * and a search box, and returns the tapped contact to the host activity. init builds the adapter
 * and checks READ_CONTACTS. When that is held, requestPermission also checks READ_PHONE_STATE,
 * then loads contacts on a background thread. The loaded contacts fill mListContacts and the
 * row-index-to-letter map mLetterData, and the UI update is posted back to the main thread.
 * mListContacts stays the full source list: the search box filters from it, and the cancel button
 * restores it.
 */
package me.tallaro.android.secretaries.module.letter.frags;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.ams.common.global.AmsGlobalHolder;
import com.orhanobut.logger.Logger;

import framework.util.CollectionUtils;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import me.tallaro.android.base.adapter.QuickRecyclerAdapter;
import me.tallaro.android.base.biz.contact.ContactEntity;
import me.tallaro.android.base.biz.contact.ContactManageImpl;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.base.utils.KeyboardUtils;
import me.tallaro.android.base.utils.task.TaskExecutor;
import me.tallaro.android.base.view.EmptyViewCompt;
import me.tallaro.android.base.widget.BladeView;
import me.tallaro.android.base.widget.ClearEditText;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.letter.acts.ContactsActivity;
import me.tallaro.android.secretaries.module.letter.view.LinkContactsCompt;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class ContactsFragment extends BaseFragment<ContactsActivity> {
    /**
     * Request code for the contacts permission; its result is handled directly in
     * onRequestPermissionsResult rather than passed on to EasyPermissions.
     */
    public static final int READ_CONTACTS = 1;
    private QuickRecyclerAdapter<ContactEntity> mAdapter;
    private EmptyViewCompt emptyView;
    private static final int REQUEST_READ_PHONE_STATE = 2;

    @BindView(R.id.rv_link_man)
    RecyclerView rvLinkMan;
    @BindView(R.id.bladeView)
    BladeView bladeView;
    @BindView(R.id.etSearch)
    ClearEditText mEtSearch;
    @BindView(R.id.tvCancel)
    TextView tvCancel;

    /**
     * Full contact list, sorted after loading; search results and the cancel reset are both taken
     * from it.
     */
    private List<ContactEntity> mListContacts = new ArrayList<>();
    /**
     * Holds one entry per run of equal first letters, keyed by the row index where the run starts;
     * it feeds both the sidebar letters and the sidebar scroll.
     */
    private HashMap<Integer, String> mLetterData = new HashMap<>();

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_letter_man;
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        // Rows are bound from the adapter's current data, so after a search the headers and lines
        // follow the filtered list rather than mListContacts.
        mAdapter = new QuickRecyclerAdapter<ContactEntity>(R.layout.compt_letter_contacts) {
            @Override
            protected void onBindView(View view, final int position, final ContactEntity data) {
                LinkContactsCompt compt = (LinkContactsCompt) view;
                boolean isShow;
                // A letter header is shown on the first row and wherever the letter differs from
                // the row above; for letters A, A, B the headers appear at rows 0 and 2.
                if (position <= 0) {
                    isShow = true;
                } else {
                    isShow = !TextUtils.equals(data.getFirstLetter(), mAdapter.getData().get(position - 1).getFirstLetter());
                }

                // The divider shows only when the next row has the same letter; for A, A, B only
                // row 0 gets one, since row 1 is followed by B and row 2 is last.
                boolean isLineShow = false;
                if (position < mAdapter.getData().size() - 1) {
                    if (position < mAdapter.getData().size() - 1 && TextUtils.equals(data.getFirstLetter(), mAdapter.getData().get(position + 1).getFirstLetter())) {
                        isLineShow = true;
                    }
                }

                compt.setData(data, isShow, isLineShow);
                compt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a row hands the name and phone back as "extra_name" and
                        // "extra_phone" with RESULT_OK, then closes the host activity.
                        Intent intent = new Intent();
                        intent.putExtra("extra_name", data.getName());
                        intent.putExtra("extra_phone", data.getPhone());
                        getActivityCallback().setResult(Activity.RESULT_OK, intent);
                        getActivityCallback().finish();
                    }
                });
            }
        };
        emptyView = new EmptyViewCompt(getContext());
        // The empty text stays blank until loading or a permission denial sets a message.
        emptyView.setEmptyText("");
        emptyView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mAdapter.setEmptyView(emptyView);
        rvLinkMan.setLayoutManager(new LinearLayoutManager(getContext()));
        rvLinkMan.setAdapter(mAdapter);


        // Loading goes ahead only once READ_CONTACTS is held; otherwise the answer arrives in
        // onRequestPermissionsResult under READ_CONTACTS.
        if (EasyPermissions.hasPermissions(getContext(), Manifest.permission.READ_CONTACTS)) {
            getLocalContacts();
        } else {
            EasyPermissions.requestPermissions(this,
                    getString(R.string.rationale_contact),
                    READ_CONTACTS, Manifest.permission.READ_CONTACTS);
        }

        bladeView.setOnItemClickListener(new BladeView.OnItemClickListener() {
            @Override
            public void onItemClick(String letter) {
                // Keys are row indexes, as stored in requestPermission. The loop scrolls to
                // the first matching key the HashMap yields.
                if (mLetterData.containsValue(letter)) {
                    for (int position : mLetterData.keySet()) {
                        if (mLetterData.get(position).equals(letter)) {
                            rvLinkMan.scrollToPosition(position);
                            break;
                        }
                    }
                }
            }
        });

        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit filters the list again, and clearing the box brings back the full
                // list through searchContact's empty branch.
                searchContact(mEtSearch.getText().toString().trim());
            }
        });

        // When the box gains focus it hides the sidebar and shows cancel, but only while cancel is
        // not already visible.
        mEtSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (tvCancel.getVisibility() != View.VISIBLE) {
                        tvCancel.setVisibility(View.VISIBLE);
                        bladeView.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * 按姓名首字母排列
     */
    private void sortContacts(List<ContactEntity> listContacts) {
        // Sorts in place on the first letter alone; Collections.sort is stable, so contacts with
        // the same letter keep their earlier relative order.
        Collections.sort(listContacts, new Comparator<ContactEntity>() {
            @Override
            public int compare(ContactEntity o1, ContactEntity o2) {
                return compareByFirstLetter(o1, o2);
            }

            public int compareByFirstLetter(ContactEntity o1, ContactEntity o2) {
                String firstLetter1 = o1.getFirstLetter();
                String firstLetter2 = o2.getFirstLetter();
                // An English Collator compares the letters, so the order follows locale collation
                // rules rather than raw char codes.
                return Collator.getInstance(Locale.ENGLISH).compare(firstLetter1, firstLetter2);
            }
        });
    }

    /**
     * 动态申请读取设备信息权限并加载手机联系人
     */
    @AfterPermissionGranted(REQUEST_READ_PHONE_STATE)
    public void requestPermission() {
        // Contacts load only after READ_PHONE_STATE is held too; if it is granted later,
        // EasyPermissions calls this method again through the annotation.
        if (!EasyPermissions.hasPermissions(getContext(), Manifest.permission.READ_PHONE_STATE)) {
            EasyPermissions.requestPermissions(this, getString(R.string.rationale_phone_state), REQUEST_READ_PHONE_STATE, Manifest.permission.READ_PHONE_STATE);
        } else {
            showLoading();
            // The contact query and the building of the index map run off the UI thread; only
            // setContacts and dismissLoading are posted back.
            TaskExecutor.runInBackground(new Runnable() {
                @Override
                public void run() {
                    List<ContactEntity> contactList = ContactManageImpl.getInstance().getSystemContactList(getContext());
                    // A null or empty result leaves mListContacts as it was, and setContacts then
                    // shows the no-contacts text if it is still empty.
                    if (!CollectionUtils.isEmpty(contactList)) {
                        mListContacts.addAll(contactList);
                        //给 mListContacts按照首字母进行排序
                        sortContacts(mListContacts);
                    }
                    //将index-字母信息存入定义的Map中
                    String temp_key = "";
                    // Only the first row of each letter run is recorded, keyed by row index.
                    // For example, letters A, A, B give 0→A and 2→B.
                    for (int i = 0; i < mListContacts.size(); i++) {
                        ContactEntity pinyinModel = mListContacts.get(i);
                        String key = pinyinModel.getFirstLetter();

                        if (!temp_key.equals(key)) {
                            temp_key = key;
                            mLetterData.put(i, key);
                        }
                    }
                    // The sidebar letters are the map's values, one per letter run, sorted
                    // ignoring case.
                    final ArrayList<String> letters = new ArrayList<>();
                    letters.addAll(mLetterData.values());

                    Collections.sort(letters, new Comparator<String>() {
                        @Override
                        public int compare(String s1, String s2) {
                            return compareLetters(s1, s2);
                        }

                        public int compareLetters(String s1, String s2) {
                            return s1.compareToIgnoreCase(s2);
                        }
                    });

                    // setContacts and dismissLoading touch views, so they must run on the UI
                    // thread after the background work is done.
                    TaskExecutor.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setContacts(letters);
                            dismissLoading();
                        }
                    });
                }
            });
        }
    }

    /**
     * 请求完毕后处理联系人
     */
    private void setContacts(ArrayList<String> letters) {
        // When there are no contacts, the empty view shows a message and is disabled; otherwise
        // the whole sorted list goes into the adapter.
        if (CollectionUtils.isEmpty(mListContacts)) {
            emptyView.setEmptyText("暂无联系人");
            emptyView.setEnabled(false);
            mAdapter.setEmptyView(emptyView);
        } else {
            mAdapter.addAll(mListContacts);
        }

        // The sidebar keeps its existing letters when no letters were gathered.
        if (!CollectionUtils.isEmpty(letters)) {
            bladeView.setLetter(letters);
        }
    }

    /**
     * 根据名称或号码模糊搜索
     */
    private void searchContact(String matchNumber) {
        // Matching is a case-sensitive substring test on name or phone. For example, "nn" matches
        // the name "Anna". An empty query matches every contact whose name or phone is non-empty,
        // because contains("") is true.
        List<ContactEntity> result = new ArrayList<>();
        result.clear();
        for (int i = 0; i < mListContacts.size(); i++) {
            ContactEntity contactEntity = mListContacts.get(i);
            String name = contactEntity.getName();
            String phone = contactEntity.getPhone();

            if ((!TextUtils.isEmpty(name) && name.contains(matchNumber))
                    || (!TextUtils.isEmpty(phone) && phone.contains(matchNumber))) {
                result.add(contactEntity);
            }
        }
        Logger.d("result = " + result);
        // Matches are sorted and replace the adapter contents. With no matches the list is
        // emptied, unless the box is blank, in which case the full list is shown again.
        if (!CollectionUtils.isEmpty(result)) {
            //按照首字升序
            sortContacts(result);

            mAdapter.clear();
            mAdapter.addAll(result);
        } else {
            mAdapter.clear();
            if (TextUtils.isEmpty(mEtSearch.getText().toString().trim())) {
                mAdapter.addAll(mListContacts);
            }
        }
    }

    /**
     * 获取手机通讯录信息，需要检查权限
     */
    private void getLocalContacts() {
        // Passes straight to requestPermission, which adds the phone-state check before loading.
        requestPermission();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case READ_CONTACTS:
                // An empty results array, as when the request is cancelled, is treated the same as
                // a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getLocalContacts();
                } else {
                    ToastUtils.show(getContext(), "读取通讯录权限已被拒绝");
                    emptyView.setEmptyText("读取通讯录权限已被拒绝");
                    mAdapter.setEmptyView(emptyView);
                }
                break;
            default:
                // Other codes, including REQUEST_READ_PHONE_STATE, go to EasyPermissions, which
                // calls onPermissionsGranted or onPermissionsDenied and reruns annotated methods.
                EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
                break;
        }
    }

    /**
     * Builds an intent for this app's details page in system settings: API 9 and above use
     * APPLICATION_DETAILS_SETTINGS with a package URI, and older versions use the
     * InstalledAppDetails component.
     */
    private void goSettingLimit() {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= 9) {
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", AmsGlobalHolder.getPackageName(), null));
        } else if (Build.VERSION.SDK_INT <= 8) {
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

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        super.onPermissionsDenied(requestCode, perms);
        // Each request code sets its own denial message in the empty view.
        if (requestCode == READ_CONTACTS) {
            emptyView.setEmptyText("无获取通讯录权限");
            mAdapter.setEmptyView(emptyView);
        } else if (requestCode == REQUEST_READ_PHONE_STATE) {
            emptyView.setEmptyText("无读取设备信息权限");
            mAdapter.setEmptyView(emptyView);
        }
    }

    /**
     * Tapping the search box hides the sidebar. Cancel restores the sidebar, clears and unfocuses
     * the box, and hides the keyboard. setText("") fires the watcher first, which already reloads
     * everything, and then the adapter is filled again from mListContacts.
     */
    @OnClick({R.id.etSearch, R.id.tvCancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.etSearch:
                bladeView.setVisibility(View.GONE);
                tvCancel.setVisibility(View.VISIBLE);
                break;
            case R.id.tvCancel:
                tvCancel.setVisibility(View.GONE);
                bladeView.setVisibility(View.VISIBLE);
                mEtSearch.setText("");
                mEtSearch.clearFocus();
                KeyboardUtils.hideSoftInput(mEtSearch, getContext());
                mAdapter.clear();
                mAdapter.addAll(mListContacts);
                break;
        }
    }
}
