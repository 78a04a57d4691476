/*
 * Shows the phone contacts in a list with an alphabet side index, search by name, pinyin or
 * number, and checkboxes. The selection is either handed back to the caller or sent to the server
 * as new members of one department. mBeanList is filled in one of two ways: from an intent extra
 * when member_info is set, or from the device contacts after a READ_CONTACTS check. mBeanList
 * holds every contact and its isSelect flag, while mContactBeanList holds what the adapter shows
 * and is refilled from mBeanList when the search text changes. count tracks how many contacts are
 * selected and drives the number label and the confirm button text.
 */
package me.tallaro.android.secretaries.work.struct.act;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.base.SecretariesApp;
import me.tallaro.android.secretaries.common.ContactsBaseActivity;
import me.tallaro.android.secretaries.common.ToastUtils;
import me.tallaro.android.secretaries.common.contactsync.ContactSyncManager;
import me.tallaro.android.secretaries.common.task.TaskExecutor;
import me.tallaro.android.secretaries.common.utils.PhoneFormatUtils;
import me.tallaro.android.secretaries.login.mtop.MtopInfoCallback;
import me.tallaro.android.secretaries.login.mtop.MtopRequestSender;
import me.tallaro.android.secretaries.tools.PinyinUtils;
import me.tallaro.android.secretaries.work.struct.event.StaffChangedEvent;
import me.tallaro.android.secretaries.work.struct.adapter.ContactListAdapter;
import me.tallaro.android.secretaries.work.struct.data.BatchMemberEntity;
import me.tallaro.android.secretaries.work.struct.entity.ContactEntity;
import me.tallaro.android.secretaries.work.struct.request.AddManyMemberRequest;
import me.tallaro.fontmanager.widgets.FontButton;
import me.tallaro.fontmanager.widgets.FontEditText;
import me.tallaro.fontmanager.widgets.FontTextView;
import me.tallaro.widgets.LetterView;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class PhoneContactsActivity extends ContactsBaseActivity implements AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener, ContactListAdapter.OnFristLetterListener {

    @Bind(R.id.lv_contact)
    ListView mContactListView;
    @Bind(R.id.id_letterview)
    LetterView mLetterListView;
    @Bind(R.id.person_number)
    FontTextView person;
    @Bind(R.id.btn_sure)
    FontButton sure;
    @Bind(R.id.input_name)
    FontEditText InName;
    /**
     * Header row holding the select-all checkbox. It takes ListView position 0, which is why
     * contact positions are shifted by one.
     */
    private View view;
    private CheckBox allBox;
    /**
     * Maps each letter to its position in the adapter's list. The adapter supplies it through
     * OnFristLetterListener, and the side index reads it.
     */
    private Map<String, Integer> countMap;
    private List<String> sections;
    /**
     * Defaults to 0 when the caller passes no department id.
     */
    private long mDepartmentId;
    private String mDepartmentName;

    public static final String DEPARTMENT_NAME = "department_name";
    public static final String DEPARTMENT_ID = "Department_id ";
    private ContactListAdapter adapter;

    private List<ContactEntity> mContactBeanList = new ArrayList<>();// 手机联系人
    /**
     * When this equals "member_info", the screen returns its selection to the caller. Otherwise it
     * loads device contacts and save submits the selection to the server.
     */
    private String moreTag;
    public static final String mobilephone = "mobilephone";
    public static final String realName = "realName";
    /**
     * Number of contacts in mBeanList with isSelect set. Item clicks, select-all and the scan of
     * preselected entries keep it up to date.
     */
    private int count = 0;
    /**
     * Full contact list sorted by first letter, null until loaded. save and select-all check for
     * null before using it.
     */
    private List<ContactEntity> mBeanList;
    private List<ContactEntity> selectedList = new ArrayList<>();
    /**
     * Set while setPersonNumber changes allBox from code. onCheckedChanged then ignores that
     * change, so syncing the checkbox does not select or clear every contact.
     */
    private boolean tag = false;
    /**
     * Sections and start indexes computed over the full mBeanList by getLetterLocationMap.
     * checkResult uses them to limit the search to one letter's block.
     */
    private List<String> allSections;
    private Map<String, Integer> allCountMap;

    // 按首字母排序
    Comparator<ContactEntity> comparator = new Comparator<ContactEntity>() {
        @Override
        public int compare(ContactEntity lhs, ContactEntity rhs) {
            String lhsLetter = lhs.getFirstLetter();
            String rhsLetter = rhs.getFirstLetter();
            // Orders contacts only by the first-letter string. Collections.sort is stable, so
            // contacts with the same letter keep their incoming order, and each letter forms one
            // contiguous block.
            int result = lhsLetter.compareTo(rhsLetter);
            return result == 0 ? lhsLetter.compareTo(rhsLetter) : result;
        }
    };

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_phone_contacts;
    }

    @Override
    protected void onTitleInited(Bundle savedInstanceState) {
        setCmTitle(R.string.phone_contacts);

        // initView has to run first, because the code below uses the adapter and the bound views
        // it sets up.
        initView();
        moreTag = getIntent().getStringExtra("member_info");
        if (moreTag != null && moreTag.equals("member_info")) {
            mBeanList = getIntent().getParcelableArrayListExtra("member_list");
            if (mBeanList != null) {
                Collections.sort(mBeanList, comparator);
                mContactBeanList.clear();
                mContactBeanList.addAll(mBeanList);
                adapter.UpdateFirstLetter(mContactBeanList);
                adapter.notifyDataSetChanged();
                getLetterLocationMap(mBeanList);
                // The search watcher is attached only after mBeanList is set, because
                // afterTextChanged reads from mBeanList.
                InName.addTextChangedListener(new SearchTextWatcher());
                // Counts entries the caller already selected so the labels match. For example, 3
                // selected out of 10 shows "3" and formats the confirm text with 3 and 10.
                for (int i = 0; i < mBeanList.size(); i++) {
                    if (mBeanList.get(i).isSelect) {
                        count++;
                    }
                }
                person.setText(count + "");
                sure.setText(String.format(getString(R.string.sure), count, mBeanList.size()));
            }

        } else {
            if (hasPermission(Manifest.permission.READ_CONTACTS)) {
                readLocalContacts();
            } else {
                // Without the permission, a request is made with code 1 and the list stays empty
                // here.
                requestPermission(1, Manifest.permission.READ_CONTACTS);
            }
        }


    }

    private void initView() {
        // Inflated with no parent and then added as a list header, so it scrolls with the
        // contacts.
        view = LayoutInflater.from(this).inflate(R.layout.view_list_seek_head, null);
        allBox = (CheckBox) view.findViewById(R.id.select_all);
        allBox.setOnCheckedChangeListener(this);
        mContactListView.addHeaderView(view);

        // The adapter shares mContactBeanList, so changing that list and calling
        // notifyDataSetChanged updates the display.
        adapter = new ContactListAdapter(this, mContactBeanList, false);
        adapter.setOnFristLetterListener(this);
        mContactListView.setAdapter(adapter);
        mDepartmentId = getIntent().getLongExtra(DEPARTMENT_ID, 0);
        mDepartmentName = getIntent().getStringExtra(DEPARTMENT_NAME);
        mLetterListView.setOnTouchingLetterChangedListener(new LetterTouchListener());
        mContactListView.setOnItemClickListener(this);

    }

    /**
     * Hides the header, the side index and select-all while search text is present. Otherwise
     * letter jumps and select-all would act on the full list while only a filtered part is shown.
     */
    private void showHeadView(boolean isShow) {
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
            adapter.setShow(isShow);
        }
    }

    /**
     * Sends the JSON member list together with the app's company id, with the loading indicator
     * shown until a callback runs. On success, a true "result" posts a StaffChangedEvent and
     * closes the screen. A false result or unparseable JSON shows the fail message and keeps the
     * screen open.
     */
    private void requestAddManyMember(String members) {
        showLoading();
        AddManyMemberRequest addManyMember = new AddManyMemberRequest();
        addManyMember.setCompanyId(SecretariesApp.getInstance().getCompanyId());
        addManyMember.setMembers(members);
        MtopRequestSender.send(addManyMember, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String jsonStr) {
                PhoneContactsActivity.this.dismissLoading();
                try {
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    boolean result = jsonObject.getBoolean("result");
                    ToastUtils.show(PhoneContactsActivity.this.getApplication(), result ? R.string.department_add_success : R.string.department_add_fail, Toast.LENGTH_SHORT);
                    if (result) {
                        EventBus.getDefault().post(new StaffChangedEvent(result));
                        PhoneContactsActivity.this.finish();
                    }

                } catch (JSONException ignore) {
                    ToastUtils.show(PhoneContactsActivity.this.getApplication(), R.string.department_add_fail, Toast.LENGTH_SHORT);
                }

            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String errorCode, String errorMsg) throws Exception {
                PhoneContactsActivity.this.dismissLoading();
                // Shows the failure message errorMsg that the callback supplies.
                ToastUtils.show(PhoneContactsActivity.this.getApplication(), errorMsg);
            }
        });
    }

    private class LetterTouchListener implements LetterView.OnTouchingLetterChangedListener {

        @Override
        public void onTouchingLetterChanged(String s) {
            // Letters missing from countMap are ignored. For a letter that starts at adapter
            // position 5, with one header, the list jumps to position 6.
            if (countMap.get(s) != null) {
                // 获取s在列表中的位置
                int position = countMap.get(s);
                // 设置listview选中相应位置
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
            // Clears the shown list, then fills it with the checkResult matches for the trimmed
            // text, or with all of mBeanList when the trimmed text is empty. The header comes back
            // only when the text is empty.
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

    @Override
    protected void readLocalContacts() {
        // The first task starts a contact sync with a null argument. The second loads the system
        // contact list and does not wait for the sync in this code.
        TaskExecutor.runInBackground(new Runnable() {
            @Override
            public void run() {
                ContactSyncManager.getInstance().async(null);
            }
        });
        showLoading();
        TaskExecutor.runInBackground(new Runnable() {
            @Override
            public void run() {
                mBeanList = ContactSyncManager.getInstance().getSystemContactList(PhoneContactsActivity.this);
                // Sorting and swapping the adapter's list happen on the UI thread, where the
                // adapter is read. Nothing starts out selected here, so the confirm text shows 0
                // out of the loaded total.
                TaskExecutor.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Collections.sort(mBeanList, comparator);
                        dismissLoading();
                        mContactBeanList.clear();
                        mContactBeanList.addAll(mBeanList);
                        adapter.UpdateFirstLetter(mContactBeanList);
                        adapter.notifyDataSetChanged();
                        sure.setText(String.format(getString(R.string.sure), 0, mBeanList.size()));
                        getLetterLocationMap(mBeanList);
                        InName.addTextChangedListener(new SearchTextWatcher());
                    }
                });
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 头部视图不是联系人
        if (position < 1) {
            return;
        }
        // position - 1 turns the ListView position into an index in mContactBeanList. The flag is
        // toggled on the same object that mBeanList holds, so the selection is kept when the
        // search is cleared.
        mContactBeanList.get(position - 1).isSelect = !mContactBeanList.get(position - 1).isSelect;
        setPersonNumber(mContactBeanList.get(position - 1).isSelect);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void OnFristLetterListener(Map<String, Integer> countMap, List<String> sections) {
        // Keeps the adapter's letter map for the side index. The search uses allCountMap instead.
        this.countMap = countMap;
        this.sections = sections;
    }

    @OnClick(R.id.btn_sure)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_sure:
                save();
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Skipped while tag is set, so that setPersonNumber can check or uncheck the box without
        // changing any contact. Select-all marks every entry in mBeanList and sets count to its
        // size.
        if (!tag) {
            switch (buttonView.getId()) {
                case R.id.select_all:
                    if (mBeanList == null) {
                        break;
                    }
                    if (isChecked) {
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
                    person.setText(count + "");
                    String str = String.format(getString(R.string.sure), count, mBeanList.size());
                    sure.setText(str);
                    adapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Walks the sorted list and records the index where each new first letter starts, and stamps
     * each entity's tag with its index. For example, letters A, A, B, D give allCountMap {A:0,
     * B:2, D:3} and allSections [A, B, D].
     */
    private void getLetterLocationMap(List<ContactEntity> bean) {
        allCountMap = new HashMap<>();
        allSections = new ArrayList<>();
        String currentNickName = "";
        String lastNickName = "";
        for (int i = 0; i < bean.size(); i++) {
            bean.get(i).tag = i;
            currentNickName = bean.get(i).getFirstLetter();
            lastNickName = i - 1 >= 0 ? bean.get(i - 1).getFirstLetter() : "";
            if (!lastNickName.equals(currentNickName)) {
                allCountMap.put(bean.get(i).getFirstLetter(), i);
                allSections.add(bean.get(i).getFirstLetter());
            }
        }
    }

    /**
     * Adds or removes one from count, never going below 0, then checks allBox only when every
     * contact is selected. For example, selecting the last of 10 unselected contacts makes count
     * 10 and checks the box.
     */
    private void setPersonNumber(boolean isSelect) {
        if (isSelect) {
            count = count + 1;
            person.setText(count + "");
        } else {
            count = count - 1;
            count = count >= 0 ? count : 0;
            person.setText(count + "");
        }
        sure.setText(String.format(getString(R.string.sure), count, mBeanList.size()));
        tag = true;
        if (mBeanList.size() == count) {
            allBox.setChecked(true);
        } else {
            allBox.setChecked(false);
        }
        tag = false;
    }

    /**
     * In member_info mode, the whole mBeanList is returned with its flags and count. Otherwise
     * nothing happens when count is 0. Each selected contact becomes a BatchMemberEntity with the
     * department id, the name when one was given, the formatted phone number and the name. The
     * result is serialized with fastjson and sent.
     */
    private void save() {
        if (mBeanList != null) {
            if (moreTag != null && moreTag.equals("member_info")) {
                Intent intent = new Intent();
                intent.putParcelableArrayListExtra("member_list", (ArrayList) mBeanList);
                intent.putExtra("count", count);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                if (count != 0) {
                    selectedList.clear();
                    for (int i = 0; i < mBeanList.size(); i++) {
                        if (mBeanList.get(i).isSelect) {
                            selectedList.add(mBeanList.get(i));
                        }
                    }
                    List<BatchMemberEntity> addList = new ArrayList<>();
                    for (int j = 0; j < selectedList.size(); j++) {
                        BatchMemberEntity batchMemberEntity = new BatchMemberEntity();
                        if (!TextUtils.isEmpty(mDepartmentName)) {
                            batchMemberEntity.setDepartmentName(mDepartmentName);
                        }
                        batchMemberEntity.setDepartmentId(mDepartmentId);
                        ContactEntity contactEntity = selectedList.get(j);
                        batchMemberEntity.setMobilephone(PhoneFormatUtils.formatNumber(contactEntity.getPhone()));
                        batchMemberEntity.setRealName(contactEntity.getName());
                        addList.add(batchMemberEntity);
                    }
                    String ss = JSON.toJSONString(addList);
                    if (!TextUtils.isEmpty(ss)) {
                        requestAddManyMember(ss);
                    }
                }
            }

        }
    }

    /**
     * Fills SearchData in place and returns it; the caller reads the list rather than the return
     * value. A numeric query matches phone substrings across all contacts. Any other query is
     * limited to the block of its first letter, from startIndex up to the next section's start.
     * For example, with {A:0, B:2, D:3} and 5 contacts, B scans 2 to 3 and D scans 3 to 5.
     */
    private List<ContactEntity> checkResult(String pinyinOrNumStr, List<ContactEntity> originalData, List<ContactEntity> SearchData, Map<String, Integer> numLetterMap, List<String> numSections) {
        //原始数据和被查询的数据不允许为空
        if (originalData == null || numSections.size() == 0 || SearchData == null) {
            return null;
        }

        if (SearchData.size() > 0) {
            SearchData.clear();
        }

        if (numLetterMap == null || numLetterMap.size() == 0 || numSections == null || numSections.size() == 0) {
            return SearchData;
        }

        if (PinyinUtils.isNumeric(pinyinOrNumStr)) {
            //分离出纯电话号码
            for (int i = 0; i < originalData.size(); i++) {
                ContactEntity phoneBean = originalData.get(i);
                if (phoneBean.getPhone().contains(pinyinOrNumStr)) {
                    SearchData.add(phoneBean);
                }
            }
        } else {
            //输入部分或全部是字符
            String keyStr = PinyinUtils.getFirstLetter(pinyinOrNumStr);
            if (!numLetterMap.containsKey(keyStr))// 索引不存在,直接返回
            {
                return SearchData;
            }
            int startIndex = numLetterMap.get(keyStr);// 查找索引开始位置
            int endIndex;//查找索引结束位置
            int currentIndex = numSections.indexOf(keyStr);

            if (currentIndex != numSections.size() - 1) {
                endIndex = numLetterMap.get(numSections.get(currentIndex + 1));
            } else {
                endIndex = originalData.size();
            }

            // A query with Chinese characters matches name substrings. A single character takes
            // the whole block. Longer queries match the full or short pinyin of the name.
            if (PinyinUtils.containsChinese(pinyinOrNumStr))//包含汉字的话只在keyStr索引下找
            {
                for (int y = startIndex; y < endIndex; y++) {
                    ContactEntity pinyinBean = originalData.get(y);
                    if (pinyinBean.getName().contains(pinyinOrNumStr)) {
                        SearchData.add(pinyinBean);
                    }
                }
            } else if (pinyinOrNumStr.length() == 1) {
                for (int y = startIndex; y < endIndex; y++) {
                    SearchData.add(originalData.get(y));
                }
            } else {
                //不含有汉字，检索字母(此时的输入已经剔除了电话号码)
                for (int j = startIndex; j < endIndex; j++) {
                    ContactEntity pinyinBean = originalData.get(j);
                    String nickName = pinyinBean.getName();
                    String PinyinLetter = PinyinUtils.getPinyin(nickName);
                    String ShortPinyinLetter = PinyinUtils.getShortPinyin(nickName);
                    if (PinyinLetter.contains(pinyinOrNumStr) || ShortPinyinLetter.contains(pinyinOrNumStr)) {
                        SearchData.add(pinyinBean);
                    }
                }
            }
        }
        return SearchData;
    }
}
