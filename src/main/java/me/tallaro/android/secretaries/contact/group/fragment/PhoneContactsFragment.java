/*
 * Shows the device's contacts as a searchable checklist grouped by first letter, and keeps a
 * running count of the selected contacts. On start it checks the contacts permission or asks for
 * it, then loads contacts on a background thread. Back on the UI thread it sorts them by first
 * letter, copies them into the list the adapter displays, and records where each letter group
 * starts. That index drives the search-box filter, while the letter bar jumps by using the map the
 * adapter reports back. Row taps and the select-all header both change isSelect flags and the
 * count, which is pushed to an optional CountListener.
 */
package me.tallaro.android.secretaries.contact.group.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;

import butterknife.Bind;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.common.BaseFragment;
import me.tallaro.android.secretaries.common.contactsync.ContactSyncManager;
import me.tallaro.android.secretaries.common.task.TaskExecutor;
import me.tallaro.android.secretaries.contact.group.entity.AddMemberEntity;
import me.tallaro.android.secretaries.tools.PinyinUtils;
import me.tallaro.android.secretaries.work.struct.adapter.ContactListAdapter;
import me.tallaro.android.secretaries.work.struct.entity.ContactEntity;
import me.tallaro.fontmanager.widgets.FontEditText;
import me.tallaro.utils.ToastUtils;
import me.tallaro.widgets.LetterView;

/**
 * 从手机通讯录中添加成员
 */
public class PhoneContactsFragment extends BaseFragment implements AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener, ContactListAdapter.OnFristLetterListener {
    @Bind(R.id.lv_contact)
    ListView mContactListView;

    @Bind(R.id.id_letterview)
    LetterView mLetterListView;

    @Bind(R.id.input_name)
    FontEditText InName;
    //    checkbox的总状态
    private CheckBox allBox;
    //    通讯录的数据源
    private List<ContactEntity> mBeanList;
    /**
     * The adapter holds this same list instance, so it is always cleared and refilled in place,
     * never reassigned; it holds either every contact or the current search hits, while mBeanList
     * keeps the full sorted list.
     */
    private List<ContactEntity> mContactBeanList = new ArrayList<>();
    private ContactListAdapter adapter;
    /**
     * Number of selected contacts; setPersonNumber keeps it from going below zero.
     */
    private int count = 0;
    private CountListener mCountListener;
    private View view;
    private List<ContactEntity> selectedList = new ArrayList<>();

    /**
     * Request code sent with the contacts permission request and matched again in
     * onRequestPermissionsResult.
     */
    public final static int READ_CONTACTS = 1;
    public static final String realName = "realName";
    public static final String mobilephone = "mobilephone";

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        // The sync call is started in the background and is not awaited; the contact read below
        // goes ahead on its own.
        TaskExecutor.runInBackground(new Runnable() {
            @Override public void run() {
                ContactSyncManager.getInstance().async(null);
            }
        });
        initView();
        // Without the permission, loading waits until onRequestPermissionsResult reports a grant.
        if (hasPermission(Manifest.permission.READ_CONTACTS)) {
            readLocalContacts();
        } else {
            requestPermission(READ_CONTACTS, Manifest.permission.READ_CONTACTS);
        }

    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_phone_contacts;
    }

    private void initView() {
        // The header carries the select-all checkbox; because it is added as a ListView header,
        // every item position is shifted by one relative to the adapter's list.
        view = LayoutInflater.from(getContext()).inflate(R.layout.view_list_seek_head, null);
        allBox = (CheckBox) view.findViewById(R.id.select_all);
        allBox.setOnCheckedChangeListener(this);
        mContactListView.addHeaderView(view);
        adapter = new ContactListAdapter(getContext(), mContactBeanList, false);
        adapter.setOnFristLetterListener(this);
        mContactListView.setAdapter(adapter);
        mLetterListView.setOnTouchingLetterChangedListener(new LetterTouchListener());
        mContactListView.setOnItemClickListener(this);
    }

    /**
     * 显示隐藏头部布局
     */
    private void showHeadView(boolean isShow) {
        // Nothing happens before initView has inflated the header.
        if (view != null) {
            if (isShow) {
                view.setVisibility(View.VISIBLE);
                mLetterListView.setVisibility(View.VISIBLE);
                allBox.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
                mLetterListView.setVisibility(View.GONE);
                allBox.setVisibility(View.GONE);
            }
            // Shown only while the search box is empty, so select-all and the letter bar are
            // hidden while filtering.
            adapter.setShow(isShow);
        }
    }

    protected void readLocalContacts() {
        showLoading();
        TaskExecutor.runInBackground(new Runnable() {
            @Override public void run() {

                mBeanList = ContactSyncManager.getInstance().getSystemContactList(getContext());
                TaskExecutor.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Sorting must come before getLetterLocationMap, which assumes each first
                        // letter forms one unbroken run of contacts.
                        Collections.sort(mBeanList, comparator);
                        dismissLoading();
                        mContactBeanList.clear();
                        mContactBeanList.addAll(mBeanList);
                        getLetterLocationMap(mBeanList);
                        // The search watcher is attached only after mBeanList and the letter index
                        // exist, so filtering never runs on data that has not loaded yet.
                        InName.addTextChangedListener(new SearchTextWatcher());
                    }
                });
            }
        });

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, final long id) {
        // position - 1 skips the header row: tapping list position 3 toggles mContactBeanList
        // index 2, which also works on a filtered list because the entries are the same objects as
        // in mBeanList.
        mContactBeanList.get(position - 1).isSelect = !mContactBeanList.get(position - 1).isSelect;
        setPersonNumber(mContactBeanList.get(position - 1).isSelect);
        adapter.notifyDataSetChanged();
    }

    /**
     * Letter index built from the full sorted list and used only by the search filter.
     */
    private Map<String, Integer> allCountMap;
    private List<String> allSections;

    @Override
    public void OnFristLetterListener(Map<String, Integer> countMap, List<String> sections) {
        // The adapter reports its own letter-to-position map here; the letter bar uses this one,
        // not allCountMap.
        this.countMap = countMap;
        this.sections = sections;
    }

    private class LetterTouchListener implements LetterView.OnTouchingLetterChangedListener {

        @Override
        public void onTouchingLetterChanged(String s) {
            // Letters with no contacts are ignored. When a group starts at index 5 with one
            // header, setSelection(6) scrolls to its first row.
            if (countMap.get(s) != null) {
                int position = countMap.get(s);
                mContactListView.setSelection(position + mContactListView.getHeaderViewsCount());
            }
        }
    }

    private class SearchTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            mContactBeanList.clear();
            // A key that is blank after trimming restores the full list; otherwise checkResult
            // writes its matches straight into mContactBeanList.
            if (!TextUtils.isEmpty(s.toString().trim())) {
                checkResult(s.toString().trim(), mBeanList, mContactBeanList, allCountMap, allSections);
            } else {
                mContactBeanList.addAll(mBeanList);
            }
            showHeadView(TextUtils.isEmpty(s.toString().trim()));
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // tag is true while setPersonNumber updates the checkbox itself, so that update does not
        // select or clear every contact.
        if (!tag) {
            switch (buttonView.getId()) {
                case R.id.select_all:
                    if (isChecked) {
                        // Select-all acts on every contact in mBeanList, including rows hidden by
                        // a filter, and sets count to the full size.
                        for (int i = 0; i < mBeanList.size(); i++) {
                            mBeanList.get(i).isSelect = true;
                        }
                        count = mBeanList.size();
                    } else {
                        for (int i = 0; i < mBeanList.size(); i++) {
                            mBeanList.get(i).isSelect = false;
                        }
                        count = 0;
                    }
                    if (mCountListener != null) {
                        mCountListener.data(count, mBeanList.size());
                    }
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    }


    /**
     * 获得每个字母分组后，第一个联系人集合的 位置(获取的是原contacts集合)
     */
    private void getLetterLocationMap(List<ContactEntity> contacts) {
        String preLetter;
        // Example: sorted first letters A, A, B, C give allCountMap {A=0, B=2, C=3} and
        // allSections [A, B, C]. Each contact's tag is also set to its index in the sorted list.
        allCountMap = new HashMap<>();
        allSections = new ArrayList<>();
        for (int i = 0; i < contacts.size(); i++) {
            contacts.get(i).tag = i;
            String currentLetter = contacts.get(i).getFirstLetter();
            if (i - 1 >= 0) {
                preLetter = contacts.get(i - 1).getFirstLetter();
            } else {
                // The empty previous letter makes the first contact always start a new group.
                preLetter = "";
            }
            if (!preLetter.equals(currentLetter)) {
                currentLetter = contacts.get(i).getFirstLetter();
                allCountMap.put(currentLetter, i);
                allSections.add(currentLetter);
            }
        }
    }

    private Map<String, Integer> countMap;
    private List<String> sections;
    private String moreTag;
    //checkbox的监听强制手动改变checkbox状态的开关
    private boolean tag = false;


    /**
     * 设置选中人数
     */
    private void setPersonNumber(boolean isSelect) {

        // A deselect when count is already 0 leaves it at 0 instead of going negative.
        if (isSelect)
            count++;
        else {
            count--;
            count = count >= 0 ? count : 0;
        }
        if (mCountListener != null)
            mCountListener.data(count, mBeanList.size());
        // The checkbox is ticked only when every contact is selected; tag stays set around
        // setChecked so onCheckedChanged ignores the change.
        tag = true;
        if (mBeanList.size() == count) {
            allBox.setChecked(true);
        } else {
            allBox.setChecked(false);
        }
        tag = false;
    }

    public void setmCountListener(CountListener mCountListener) {
        this.mCountListener = mCountListener;
    }


    /**
     * Runs only when at least one contact is selected and moreTag equals "member_info". It copies
     * the name and phone of each selected contact in the full list into AddMemberEntity objects.
     */
    private void save() {
        if (count != 0) {
            if (moreTag != null) {
                if (moreTag.equals("member_info")) {
                    List<AddMemberEntity> entities = new ArrayList<>();
                    for (int i = 0; i < mBeanList.size(); i++) {
                        if (mBeanList.get(i).isSelect) {
                            AddMemberEntity bean = new AddMemberEntity();
                            bean.setName(mBeanList.get(i).getName());
                            bean.setPhone(mBeanList.get(i).getPhone());
                            entities.add(bean);
                        }
                    }
                }
            }

        }
    }


    /**
     * Orders only by first-letter string. Collections.sort is stable, so contacts sharing a letter
     * keep the order the sync manager returned.
     */
    Comparator<ContactEntity> comparator = new Comparator<ContactEntity>() {
        @Override
        public int compare(ContactEntity o1, ContactEntity o2) {
            return compareByFirstLetter(o1, o2);
        }

        public int compareByFirstLetter(ContactEntity o1, ContactEntity o2) {
            String data1 = o1.getFirstLetter();
            String data2 = o2.getFirstLetter();
            int result = data1.compareTo(data2);
            if (result == 0) {
                return data1.compareTo(data2);
            }
            return result;
        }
    };

    /**
     * 根据关键字过滤结果集中的联系人的信息
     */
    private List<ContactEntity> checkResult(final String key, final List<ContactEntity> contacts, List<ContactEntity> result, final Map<String,
            Integer> countMap, final List<String> sections) {
        String firstLetter;
        int position;
        int nextPosition;
        // Matches are written into result in place; the caller uses that list and ignores the
        // return value.
        if (contacts == null || sections.size() == 0 || result == null) {
            result = null;
            return result;
        }
        if (result.size() > 0)
            result.clear();
        if (countMap == null || countMap.size() == 0 || sections == null || sections.size() == 0)
            return result;

        // An all-digit key ignores letter groups and matches any contact whose phone contains it,
        // such as "138" against every number holding that run.
        if (PinyinUtils.isNumeric(key)) {//纯数字的情况
            for (int i = 0; i < contacts.size(); i++) {
                if (contacts.get(i).getPhone().contains(key))
                    result.add(contacts.get(i));
            }
            return result;
        }
        //字母的情况
        firstLetter = PinyinUtils.getFirstLetter(key);
        //判断结果集里是否有匹配的字母联系人集合
        if (countMap.containsKey(firstLetter)) {

            //得到首字母的位置
            position = countMap.get(firstLetter);
            //得到首字母在总共首字母的集合中所在的位置
            int index = sections.indexOf(firstLetter);
            //如果不是最后一个字母
            if (index != sections.size() - 1) {
                //得到下个字母
                String nextLetter = sections.get(index + 1);
                //得到结果集中下个字母开头的集合第一个的集合位置
                nextPosition = countMap.get(nextLetter);
            } else {
                //如果是最后一个位置，得到结果的集合长度
                nextPosition = contacts.size();
            }
            //包含汉字的情况
            if (PinyinUtils.containsChinese(key)) {
                // The scan covers only the key's letter group, [position, nextPosition). With
                // {A=0, B=2, C=3}, a key starting with B scans index 2 only; a key in the last
                // group scans up to contacts.size().
                for (int i = position; i < nextPosition; i++) {
                    //得到每个位置的姓名
                    String name = contacts.get(i).getName();
                    // A key containing Chinese characters is matched as a substring of the
                    // contact's name.
                    if (name.contains(key)) {
                        result.add(contacts.get(i));
                    }
                }
            }
            //是输入只有单个字母
            else if (key.length() == 1) {
                //获取所有以与key首字母一致的联系人信息
                for (int i = position; i < nextPosition; i++) {
                    // A single-letter key returns that letter's whole group.
                    result.add(contacts.get(i));
                }
                return result;
            }
            //是其他情况
            else {
                //根据联系人汉字转化成拼音和首字母，然后与key比较
                for (int i = position; i < nextPosition; i++) {
                    String name = contacts.get(i).getName();
                    String spell = PinyinUtils.getPinyin(name);
                    String searchKey = PinyinUtils.getInitials(name);
                    // Longer keys match when they appear in the name's full pinyin or in its
                    // initials.
                    if (spell.contains(key) || searchKey.contains(key)) {

                        result.add(contacts.get(i));
                    }
                }
                return result;
            }

        }

        return result;
    }

    /**
     * 检查权限
     *
     * @param permissions 权限
     */
    protected boolean hasPermission(String... permissions) {
        // Returns false at the first permission not granted; an empty argument list returns true.
        for (String permission : permissions) {
            boolean grant = PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(getContext(), permission);
            if (!grant) {
                return false;
            }
        }
        return true;
    }

    /**
     * @param code        请求Code
     * @param permissions 权限
     */
    protected void requestPermission(int code, String... permissions) {
        requestPermissions(permissions, code);
    }

    /**
     * 选中人数刷新
     */
    public interface CountListener {
        /**
         * Receives the number of selected contacts and the size of the full contact list.
         */
        void data(int count, int countbeanSize);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case READ_CONTACTS:
                // Only the first result is checked, since init requests a single permission under
                // this code.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    readLocalContacts();
                } else {
                    ToastUtils.show(getContext(), "读取通讯录权限已被拒绝");
                }
                break;
        }
    }
}
