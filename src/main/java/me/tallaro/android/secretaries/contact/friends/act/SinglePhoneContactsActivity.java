/*
 * Lists the phone's own contacts, sorted by first letter, so the user can pick one for sending a
 * business card. With READ_CONTACTS granted, the contacts are read at start-up while a background
 * task runs ContactSyncManager's sync; without it, the permission is requested instead. A
 * first-letter index built over the full list backs the search box, which refilters the shown
 * list. The letter bar jumps using the index that ContactListAdapter reports, and tapping a
 * contact opens a confirmation dialog with the contact's name.
 */
package me.tallaro.android.secretaries.contact.friends.act;

import android.Manifest;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.base.dialog.CmDialogFragment;
import me.tallaro.android.secretaries.common.ContactsBaseActivity;
import me.tallaro.android.secretaries.common.contactsync.ContactSyncManager;
import me.tallaro.android.secretaries.common.task.TaskExecutor;
import me.tallaro.android.secretaries.contact.friends.request.SendCardRequest;
import me.tallaro.android.secretaries.tools.PinyinUtils;
import me.tallaro.android.secretaries.work.struct.adapter.ContactListAdapter;
import me.tallaro.android.secretaries.work.struct.entity.ContactEntity;
import me.tallaro.fontmanager.widgets.FontEditText;
import me.tallaro.widgets.LetterView;

/**
 * 本地通信录的选择联系人，用于发送名片
 */
public class SinglePhoneContactsActivity extends ContactsBaseActivity implements AdapterView.OnItemClickListener, ContactListAdapter.OnFristLetterListener {


    @Bind(R.id.lv_contact)
    ListView mContactListView;
    @Bind(R.id.id_letterview)
    LetterView mLetterListView;
    @Bind(R.id.input_name)
    FontEditText InName;

    /**
     * Full sorted contact list; readLocalContacts replaces it, and search results and allCountMap
     * positions refer to it.
     */
    protected List<ContactEntity> mBeanList = new ArrayList<>();
    /**
     * List handed to the adapter; each search clears and refills it.
     */
    private List<ContactEntity> mContactBeanList = new ArrayList<>();
    private ContactListAdapter adapter;

    /**
     * Index reported by the adapter through OnFristLetterListener; read only by the letter bar.
     */
    private Map<String, Integer> countMap;
    private List<String> sections;
    /**
     * Index computed over mBeanList by getLetterLocationMap; read only by the search.
     */
    protected Map<String, Integer> allCountMap;
    protected List<String> allSections;

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_single_phone_contacts;
    }

    @Override
    protected void onTitleInited(Bundle savedInstanceState) {
        setCmTitle(R.string.phone_contacts);
        // initData runs first so that, with the permission already granted, mBeanList is filled
        // before initView indexes it; otherwise the index is built over an empty list.
        initData();
        initView();
    }

    private void initData() {

        if (hasPermission(Manifest.permission.READ_CONTACTS)) {

            readLocalContacts();

        } else {

            requestPermission(1, Manifest.permission.READ_CONTACTS);
        }
    }

    private void initView() {

        adapter = new ContactListAdapter(this, mContactBeanList, true);
        adapter.setOnFristLetterListener(this);
        mContactListView.setAdapter(adapter);
        mLetterListView.setOnTouchingLetterChangedListener(new LetterScrollListener());
        mContactListView.setOnItemClickListener(this);

        // Indexes whatever mBeanList holds at this moment; a list loaded later is not indexed by
        // this call.
        getLetterLocationMap(mBeanList);
        InName.addTextChangedListener(new SearchTextWatcher());

    }

    /**
     * Search mode hides only the letter bar, whose positions match the unfiltered list, and passes
     * the flag to the adapter.
     */
    private void showHeadView(boolean isShow) {
        if (mLetterListView != null) {
            if (isShow) {
                mLetterListView.setVisibility(View.VISIBLE);
            } else {
                mLetterListView.setVisibility(View.GONE);
            }
            adapter.setShow(isShow);
        }
    }

    @Override
    protected void readLocalContacts() {

        // The sync is started on TaskExecutor and not awaited; the contact list below is read
        // right away on the calling thread.
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                ContactSyncManager.getInstance().async(null);
            }
        });
        // The returned list replaces mBeanList, is sorted in place, then copied into the shown
        // list.
        mBeanList = ContactSyncManager.getInstance().getSystemContactList(this);

        Collections.sort(mBeanList, comparator);
        mContactBeanList.clear();
        mContactBeanList.addAll(mBeanList);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // No header view is added here, so the tap position indexes the shown list directly.
        dialog(mContactBeanList.get(position).getName());
    }


    /**
     * 分享名片
     *
     * @param name
     */
    private void dialog(String name) {

        // Confirmation showing the contact's name; either button dismisses it.
        final CmDialogFragment dialogFragment = CmDialogFragment.getInstance(
                getString(R.string.prompt),
                getString(R.string.send_card_prompt, name),
                getString(R.string.no),
                getString(R.string.yes));

        dialogFragment.setOnAssistClickListener(new CmDialogFragment.OnAssistClickListener() {
            @Override
            public void onAssistClick() {
                SendCardRequest sendCardRequest = new SendCardRequest();
                dialogFragment.dismiss();
            }
        });
        dialogFragment.setOnPrimaryClickListener(new CmDialogFragment.OnPrimaryClickListener() {
            @Override
            public void onPrimaryClick() {
                dialogFragment.dismiss();
            }
        });
        dialogFragment.show(getSupportFragmentManager(), "");
    }

    @Override
    public void OnFristLetterListener(Map<String, Integer> countMap, List<String> sections) {
        this.countMap = countMap;
        this.sections = sections;
    }

    /**
     * Tags each contact with its position and records the position where its first letter differs
     * from the previous contact's. Example: letters B, B, C give allCountMap {B=0, C=2} and
     * allSections [B, C].
     */
    private void getLetterLocationMap(List<ContactEntity> list) {//通信录索引的数据

        allCountMap = new HashMap<>();
        allSections = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            list.get(i).tag = i;
            String currentSection = list.get(i).getFirstLetter();
            String prevSection;
            if (i - 1 >= 0) {
                prevSection = list.get(i - 1).getFirstLetter();
            } else {
                prevSection = "";
            }
            if (!prevSection.equals(currentSection)) {
                String section = list.get(i).getFirstLetter();
                allCountMap.put(section, i);
                allSections.add(section);
            }
        }
    }

    /**
     * Fills results in place and returns it: null when datas or results is null or sections is
     * empty, and empty when the index is empty. Queries are looked up with
     * PinyinUtils.getFirstLetter while the index keys come from ContactEntity.getFirstLetter, so
     * both must yield the same form of letter for a section to match.
     */
    private List<ContactEntity> checkResult(String s, List<ContactEntity> datas, List<ContactEntity> results, Map<String, Integer> countMap, List<String> sections) {

        if (datas == null || sections.size() == 0 || results == null) {
            return null;
        }

        if (results.size() > 0) {
            results.clear();  //先清除结果集
        }

        if (countMap == null || countMap.size() == 0 || sections == null || sections.size() == 0) {
            return results;
        }


        // Digits-only query: substring match on each contact's phone across the whole list.
        if (PinyinUtils.isNumeric(s)) {
            for (int i = 0; i < datas.size(); i++) {
                if (datas.get(i).getPhone().contains(s)) {
                    results.add(datas.get(i));
                }
            }
        } else {
            // A non-digit query scans only its letter's section, from its start to the next
            // section's start, or to datas.size() for the last. Example: {B=0, C=2} over four
            // contacts; a B query scans 0 to 1, a C query 2 to 3.
            String eachSection = PinyinUtils.getFirstLetter(s);
            if (countMap.containsKey(eachSection)) {
                int startPos = countMap.get(eachSection);
                int nextPos;
                int indexNow = sections.indexOf(eachSection);
                if (indexNow != sections.size() - 1) {
                    nextPos = countMap.get(sections.get(indexNow + 1));
                } else {
                    nextPos = datas.size();
                }
                // Chinese text must occur in the name; a single Latin letter keeps the whole
                // section; longer Latin text must occur in the name's full pinyin or initials.
                if (PinyinUtils.isChinese(s)) {
                    for (int i = startPos; i < nextPos; i++) {
                        String name = datas.get(i).getName();
                        if (name.contains(s)) {
                            results.add(datas.get(i));
                        }
                    }
                } else {
                    if (s.length() == 1) {
                        for (int i = startPos; i < nextPos; i++) {
                            results.add(datas.get(i));
                        }
                    } else {
                        for (int i = startPos; i < nextPos; i++) {
                            String name = datas.get(i).getName();
                            String fullPinyin = PinyinUtils.getPinyin(name);
                            String firstPinyin = PinyinUtils.getInitials(name);
                            if (fullPinyin.contains(s) || firstPinyin.contains(s)) {
                                results.add(datas.get(i));
                            }
                        }
                    }
                }
            }
        }

        return results;
    }

    /**
     * Sorts on getFirstLetter alone; ties return 0, so the stable Collections.sort keeps the
     * system's order within each letter.
     */
    Comparator<ContactEntity> comparator = new Comparator() {
        @Override
        public int compare(Object lhs, Object rhs) {
            ContactEntity left = (ContactEntity) lhs;
            ContactEntity right = (ContactEntity) rhs;
            return compareFirstLetter(left, right);

        }

        public int compareFirstLetter(ContactEntity left, ContactEntity right) {
            String lStr = left.getFirstLetter();
            String rStr = right.getFirstLetter();
            int ret = lStr.compareTo(rStr);
            return ret == 0 ? lStr.compareTo(rStr) : ret;
        }
    };

    /**
     * 通信录索引的点击事件
     */
    private class LetterScrollListener implements LetterView.OnTouchingLetterChangedListener {

        @Override
        public void onTouchingLetterChanged(String s) {
            if (null != countMap.get(s)) {
                int position = countMap.get(s);
                // Positions map straight to the ListView because no header view is added here.
                mContactListView.setSelection(position);
            }
        }
    }


    /**
     * 查询联系人
     */
    private class SearchTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Clears first, then refills from mBeanList in place, or restores the full list when
            // the trimmed query is empty; the adapter, constructed with mContactBeanList, is only
            // notified.
            mContactBeanList.clear();
            if (!TextUtils.isEmpty(s.toString().trim())) {

                checkResult(s.toString().trim(), mBeanList, mContactBeanList, allCountMap, allSections);

            } else {
                mContactBeanList.addAll(mBeanList);
            }
            showHeadView(TextUtils.isEmpty(s.toString().trim()));
            adapter.notifyDataSetChanged();
        }
    }

}
