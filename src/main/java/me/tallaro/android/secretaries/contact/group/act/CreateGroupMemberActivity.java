/*
 * Lets the user pick contacts from their address book and start a group chat with them. The
 * address book is loaded from the server, sorted by first letter and indexed into
 * letter-to-position maps. A letter bar jumps the list to a letter, and the search box filters it
 * by phone digits, Chinese text or pinyin. Tapping rows toggles each entry's isSelect flag. The
 * title-bar button sends the selected ids, plus the crowd id of a group picked in
 * SelectedOneGroupActivity, and opens the returned tribe. The displayed list and the full list
 * share the same entry objects, so selections survive filtering.
 */
package me.tallaro.android.secretaries.contact.group.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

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
import me.tallaro.android.secretaries.common.CmTitleBarActivity;
import me.tallaro.android.secretaries.common.ToastUtils;
import me.tallaro.android.secretaries.contact.group.adapter.SecretContactsListAdapter;
import me.tallaro.android.secretaries.contact.group.data.AddressBookListEntity;
import me.tallaro.android.secretaries.contact.group.data.CreateCrowdForPersonalEntity;
import me.tallaro.android.secretaries.contact.group.data.CreateCrowdListEntity;
import me.tallaro.android.secretaries.contact.group.request.AddressBookListRequest;
import me.tallaro.android.secretaries.contact.group.request.CreateCrowdForPersonalRequest;
import me.tallaro.android.secretaries.login.mtop.MtopInfoCallback;
import me.tallaro.android.secretaries.login.mtop.MtopRequestSender;
import me.tallaro.android.secretaries.tools.PinyinUtils;
import me.tallaro.fontmanager.widgets.FontEditText;
import me.tallaro.fontmanager.widgets.FontTextView;
import me.tallaro.im.ImHelper;
import me.tallaro.widgets.LetterView;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONObject;

/**
 * 创建群组
 */
public class CreateGroupMemberActivity extends CmTitleBarActivity implements AdapterView.OnItemClickListener, SecretContactsListAdapter.OnFristLetterListener {
    @Bind(R.id.lv_contact)
    ListView mContactListView;
    @Bind(R.id.id_letterview)
    LetterView mLetterListView;

    @Bind(R.id.input_name) FontEditText InName;//通讯录搜索框
    /**
     * Backing list of the adapter. It holds either all of dto or a search result, and its elements
     * are the same objects as in dto.
     */
    private List<AddressBookListEntity> mContactBeanList = new ArrayList<>();
    private SecretContactsListAdapter adapter;
    /**
     * Section letters and first positions reported by the adapter for the currently shown list.
     * The letter bar uses them.
     */
    private List<String> sections;
    private Map<String, Integer> countMap;
    /**
     * Read from the launching intent. 1 picks the group-chat title, and any other value, including
     * the -1 default, picks the other title.
     */
    private int type = -1;
    /**
     * Full sorted address book. It stays null until a load succeeds, and the send button does
     * nothing while it is null.
     */
    private List<AddressBookListEntity> dto;
    public static final int TO_ONE_GROUP = 20;
    @Bind(R.id.tv_one_group) FontTextView groupName;
    /**
     * Group returned by SelectedOneGroupActivity. It is null unless the user picked one.
     */
    private CreateCrowdListEntity entity;
    /**
     * First index of each letter in the full dto, built by getLetterLocationMap. Search narrows
     * its scan with these rather than with the adapter's countMap.
     */
    private Map<String, Integer> allCountMap ;
    private List<String> allSections;

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_create_group_member;
    }

    @Override
    protected void onTitleInited(Bundle savedInstanceState) {
        type = getIntent().getIntExtra("type", -1);
        if (type == 1) {
            setCmTitle(R.string.create_group_chatting);
        } else {
            setCmTitle(R.string.create_texture);
        }
        setCmTitleRightText(R.string.start_group_chat);
        // initView must run before initData so the adapter and mContactBeanList exist when the
        // response arrives.
        initView();
        initData();

    }

    private void initView() {
        this.adapter = new SecretContactsListAdapter(this, mContactBeanList, false);
        adapter.setOnFristLetterListener(this);
        mContactListView.setAdapter(adapter);
        mLetterListView.setOnTouchingLetterChangedListener(new LetterTouchListener());
        mContactListView.setOnItemClickListener(this);
        InName.addTextChangedListener(new SearchTextWatcher());
    }

    private void initData() {
        showLoading();
        MtopRequestSender.send(new AddressBookListRequest(), new MtopInfoCallback() {
            @Override
            public void success(MtopResponse response, IMTOPDataObject baseOutDo, String result) {
                dismissLoading();
                // The list sits in the "result" field of the response JSON. Any parse or lookup
                // failure is caught and ignored, leaving dto and the shown list as they were.
                try {
                    JSONObject json = new JSONObject(result);
                    dto = JSON.parseArray(json.getString("result"), AddressBookListEntity.class);
                    setViews(dto);

                } catch (Exception e) {

                }
            }

            @Override
            public void error(MtopResponse response, IMTOPDataObject baseOutDo, String errCode, String errMsg) throws Exception {
                dismissLoading();
                ToastUtils.show(CreateGroupMemberActivity.this.getApplication(), errMsg);
            }

        });
    }


    /**
     * A null list is ignored. Otherwise the list is sorted in place, copied into the adapter's
     * list and indexed; the index relies on the sort having grouped equal letters together.
     */
    private void setViews(List<AddressBookListEntity> dto) {
        if (dto != null) {
            Collections.sort(dto, comparator);
            mContactBeanList.clear();
            mContactBeanList.addAll(dto);
            adapter.updateFirstLetter(mContactBeanList);
            adapter.notifyDataSetChanged();
            getLetterLocationMap(dto);
        }
    }

    @Override
    protected void onTitleRightTextClick() {
        // 通讯录尚未加载成功
        if (dto == null) {
            return;
        }
        // Ids are read from dto, not the shown list, so rows selected before a search narrowed the
        // list are still sent.
        List<Long> ids = new ArrayList<>();

        //选中的数据的id
        for (int i = 0;i<dto.size();i++){
            if (dto.get(i).isSelect){
                ids.add(dto.get(i).getId());
            }
        }

        // With no selection nothing is sent. This also keeps the substring below from getting a
        // negative end index.
        if (ids.size() == 0){
            return;
        }
        String addressBooksIds = "";
        // 用逗号连接起来
        for (int i = 0;i<ids.size();i++) {
            addressBooksIds += ids.get(i)+",";
        }
        // Strips the trailing comma. For example, ids 12 and 34 build "12,34," and become "12,34".
        addressBooksIds = addressBooksIds.substring(0,addressBooksIds.length()-1);
        CreateCrowdForPersonalRequest request = new CreateCrowdForPersonalRequest();
        request.setAddressBooksIds(addressBooksIds);
        // When a group was picked, its crowd id is sent along with the contact ids.
        if (entity != null) {
            request.setCrowdId(entity.getCrowdId());
        }
        showLoading();
        MtopRequestSender.send(request, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject imtopdataobject, String result) {
                dismissLoading();
                try {
                    // A non-empty tribeId opens that tribe chat and closes this screen. An empty
                    // tribeId, or any parse or null failure caught below, shows the create-failed
                    // toast instead.
                    CreateCrowdForPersonalEntity entity = JSON.parseObject(result, CreateCrowdForPersonalEntity.class);
                    if (!TextUtils.isEmpty(entity.getTribeId())){
                        ImHelper.openTribe(CreateGroupMemberActivity.this, entity.getTribeId());
                        finish();
                    }else {
                        ToastUtils.show(CreateGroupMemberActivity.this,getString(R.string.group_create_fail));
                    }
                } catch (Exception e) {
                    ToastUtils.show(CreateGroupMemberActivity.this,getString(R.string.group_create_fail));
                }
            }
            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject imtopdataobject, String errCode, String errMsg) throws Exception {
                dismissLoading();
                ToastUtils.show(CreateGroupMemberActivity.this.getApplication(), errMsg);
            }
        });
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the shown list. Its element is shared with dto, so toggling here also
        // changes what onTitleRightTextClick sees.
        mContactBeanList.get(position).isSelect = !mContactBeanList.get(position).isSelect;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void OnFristLetterListener(Map<String, Integer> countMap, List<String> sections) {
        // Called by the adapter with the letter index of the list it displays.
        this.countMap = countMap;
        this.sections = sections;
    }

    @OnClick({R.id.ll_one_group})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_one_group:
                startActivityForResult(new Intent(this, SelectedOneGroupActivity.class), TO_ONE_GROUP);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result that carries data is handled. The picked group replaces any
        // earlier one, and its name is shown in the group row.
        if (resultCode == RESULT_OK && data != null){
            switch (requestCode) {
                case TO_ONE_GROUP:
                    entity = data.getParcelableExtra("one_group_info");
                    groupName.setText(entity.getCrowdName());
                    break;
            }
        }
    }

    /**
     * Orders entries by String.compareTo on getFirstLetter, so entries with the same letter end up
     * adjacent.
     */
    Comparator<AddressBookListEntity> comparator = new Comparator<AddressBookListEntity>() {
        @Override
        public int compare(AddressBookListEntity o1, AddressBookListEntity o2) {
            return compareFirstLetter(o1, o2);
        }

        public int compareFirstLetter(AddressBookListEntity o1, AddressBookListEntity o2) {
            String pinyin1 = o1.getFirstLetter();
            String pinyin2 = o2.getFirstLetter();
            int value = pinyin1.compareTo(pinyin2);
            if (value == 0) {
                value = pinyin1.compareTo(pinyin2);
            }
            return value;
        }
    };

    /**
     * Scrolls the list to the first row of the touched letter. Letters absent from countMap, or a
     * countMap not yet reported, are ignored.
     */
    private class LetterTouchListener implements LetterView.OnTouchingLetterChangedListener {
        @Override
        public void onTouchingLetterChanged(String s) {
            if (countMap != null && countMap.get(s) != null) {
                int index = countMap.get(s);
                mContactListView.setSelection(index);
            }
        }
    }
    private class SearchTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }


        @Override
        public void afterTextChanged(Editable s) {
            // The shown list is rebuilt on every edit. Trimmed non-empty text is filtered from
            // dto, and empty text restores all of dto when it has loaded.
            mContactBeanList.clear();
            if (!TextUtils.isEmpty(s.toString().trim())) {
                checkResult(s.toString().trim(), dto, mContactBeanList,allCountMap,allSections);
            } else if (dto != null) {
                mContactBeanList.addAll(dto);
            }
            // A toast is shown when the adapter reports no rows. The adapter is then re-indexed so
            // the letter bar follows the filtered list.
            if (adapter.getCount() <= 0) {
                ToastUtils.show(getApplicationContext(), R.string.hint_no_firend);
            }
            adapter.updateFirstLetter(mContactBeanList);
            adapter.notifyDataSetChanged();
        }


        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }
    /**
     * Fills userFriendBeenList with matches from list and returns it. Null comes back when list or
     * userFriendBeenList is null or sections is empty. countMap and sections must describe list's
     * own sorted positions, because they bound the scanned range.
     */
    private List<AddressBookListEntity> checkResult(String searchName, List<AddressBookListEntity> list, List<AddressBookListEntity> userFriendBeenList,Map<String,Integer> countMap,List<String> sections) {
        if (list == null || sections.size() == 0 || userFriendBeenList == null) {
            return null;
        }
        // 获取查询条件
        String query = searchName;
        // Clears the output so results never append to a previous search.
        if (userFriendBeenList.size() > 0) {
            userFriendBeenList.clear();
        }
        if (countMap == null || countMap.size() == 0 || sections == null || sections.size() == 0) {
            return userFriendBeenList;
        }

        // An all-digit query matches any entry whose phone contains it, scanning the whole list
        // rather than one letter range.
        if (PinyinUtils.isDigits(query)) {  // 判断是否为数字
            // 手机
            for (int i = 0; i < list.size(); i ++) {
                String phone = list.get(i).getLinkmanUserPhone();
                if (phone.contains(query)) {
                    userFriendBeenList.add(list.get(i));
                }
            }
        } else {
            // If the query's first letter has no section, nothing can match and the empty result
            // is returned.
            String firstLetter = PinyinUtils.getFirstLetter(query); // 获取首字母
            if (!countMap.containsKey(firstLetter)) {
                return userFriendBeenList;
            }
            // The scan range runs from the letter's first index to the next section's first index,
            // or to the list end for the last section. For example, with sections A,B,D at 0,2,3
            // and five entries, B scans 2..3 and D scans 3..5.
            int startIndex = countMap.get(firstLetter);
            int endIndex = 0;
            int currentIndex = sections.indexOf(firstLetter);
            if (currentIndex == sections.size() - 1) {
                endIndex = list.size();
            }else {
                String nextLetter = sections.get(sections.indexOf(firstLetter) + 1);
                endIndex = countMap.get(nextLetter);
            }
            // A Chinese query matches remarks that contain it, but only within the letter range.
            if (PinyinUtils.isChinese(query)) {//判断是否为中文
                for (int i = startIndex ; i < endIndex; i ++) {
                    String remark = list.get(i).getRemark();
                    if (remark.contains(query)) {
                        userFriendBeenList.add(list.get(i));
                    }
                }
            } else {
                // A single letter returns the whole letter range unfiltered.
                if (query.length() == 1){//只输入了一个字母
                    for (int i = startIndex; i < endIndex; i ++) {
                        userFriendBeenList.add(list.get(i));
                    }
                }else {//输入都是字母
                    // Longer letter queries match either the full pinyin or the pinyin initials of
                    // the remark.
                    for (int i = startIndex; i < endIndex; i ++) {
                        String remark = list.get(i).getRemark();
                        String pinyin = PinyinUtils.getPinyin(remark);
                        String pinYinInitials = PinyinUtils.getPinyinInitials(remark);
                        if (pinyin.contains(query) || pinYinInitials.contains(query)) {
                            userFriendBeenList.add(list.get(i));
                        }
                    }
                }
            }
        }
        return userFriendBeenList;
    }

    /**
     * Walks the sorted list, stores each entry's index in its tag and records the index where each
     * new first letter begins. For example, letters A,A,B,D give {A:0, B:2, D:3} and sections [A,
     * B, D].
     */
    private void getLetterLocationMap(List<AddressBookListEntity> allUserFriendList) {
        allCountMap = new HashMap<String, Integer>();
        allSections = new ArrayList<String>();
        String prieFirstLetter = "";
        for (int i = 0; i < allUserFriendList.size(); i ++) {
            allUserFriendList.get(i).tag = i;
            String currentFirstLetter = allUserFriendList.get(i).getFirstLetter();
            // The first entry compares against "" so that it always opens a section.
            prieFirstLetter = i - 1 >= 0 ? allUserFriendList.get(i - 1).getFirstLetter() : "";
            if (!prieFirstLetter.equals(currentFirstLetter)) {
                allCountMap.put(allUserFriendList.get(i).getFirstLetter(), i);
                allSections.add(allUserFriendList.get(i).getFirstLetter());
            }
        }
    }
}
