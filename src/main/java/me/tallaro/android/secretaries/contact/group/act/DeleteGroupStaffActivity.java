/*
 * Lets the user pick members of a group (crowd) and delete them on the server. initData loads the
 * members for the crowdId in the intent into dto. setViews sorts dto by name initial, drops the
 * member marked as crowd master, and copies the rest into mContactBeanList, which is the list the
 * adapter shows. Searching refills that same list from dto. Selection is stored on the entities
 * themselves, and count tracks how many are selected so save can skip an empty request.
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
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;

import framework.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.common.CmTitleBarActivity;
import me.tallaro.android.secretaries.common.ToastUtils;
import me.tallaro.android.secretaries.common.Tppe;
import me.tallaro.android.secretaries.contact.group.adapter.GroupContactsListAdapter;
import me.tallaro.android.secretaries.contact.group.data.CreateCrowdListEntity;
import me.tallaro.android.secretaries.contact.group.data.CrowdMemberListEntity;
import me.tallaro.android.secretaries.contact.group.request.CrowdMemberListRequest;
import me.tallaro.android.secretaries.contact.group.request.DeleteCrowdMemberRequest;
import me.tallaro.android.secretaries.login.mtop.MtopInfoCallback;
import me.tallaro.android.secretaries.login.mtop.MtopRequestSender;
import me.tallaro.android.secretaries.tools.PinyinUtils;
import me.tallaro.fontmanager.widgets.FontButton;
import me.tallaro.fontmanager.widgets.FontEditText;
import me.tallaro.fontmanager.widgets.FontTextView;
import me.tallaro.widgets.LetterView;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONObject;

/**
 * 删除群成员页面
 */

public class DeleteGroupStaffActivity extends CmTitleBarActivity implements AdapterView.OnItemClickListener, GroupContactsListAdapter.OnFristLetterListener {
    @Bind(R.id.lv_contact)
    ListView mContactListView;
    @Bind(R.id.id_letterview)
    LetterView mLetterListView;
    @Bind(R.id.input_name)
    FontEditText InName;
    @Bind(R.id.person_number)
    FontTextView person;
    @Bind(R.id.btn_sure)
    FontButton sure;

    /**
     * Holds either all of dto or only the search hits, using the same entity objects, so a
     * selection made in a filtered view stays on the entity in dto.
     */
    private List<CrowdMemberListEntity> mContactBeanList = new ArrayList<>();
    private GroupContactsListAdapter adapter;
    /**
     * The adapter reports these letter positions through OnFristLetterListener, and the letter bar
     * uses them to jump.
     */
    private List<String> sections;
    private Map<String, Integer> countMap;
    /**
     * The full member list after sorting and master removal; it is the source for search and for
     * collecting selected ids in save.
     */
    private List<CrowdMemberListEntity> dto;
    private CreateCrowdListEntity entity;
    private List<Long> selectedList = new ArrayList<>();
    private boolean tag = false;
    private int count = 0;//选中人数

    private Map<String, Integer> allCountMap;//全部的字母
    /**
     * Built by getLetterLocationMap from dto: allCountMap maps each initial to the index of its
     * first member, and allSections lists those initials in sorted order.
     */
    private List<String> allSections;

    private long crowdId = -1;

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_delete_group_staff;
    }

    @Override
    protected void onTitleInited(Bundle savedInstanceState) {
        setCmTitle(R.string.selected_delete_group_staffs);
        initView();
        initData();
    }

    private void initView() {
        // The adapter wraps mContactBeanList directly, so clearing or refilling that list shows up
        // after notifyDataSetChanged.
        adapter = new GroupContactsListAdapter(this, mContactBeanList);
        adapter.setOnFristLetterListener(this);
        adapter.setShow(false);
        adapter.setBoxVisibility(true);
        mContactListView.setAdapter(adapter);
        mLetterListView.setOnTouchingLetterChangedListener(new LetterScrollListener());// 字母表滑动

        mContactListView.setOnItemClickListener(this);
        InName.addTextChangedListener(new SearchTextWatcher());

    }

    private void initData() {
        crowdId = this.getIntent().getLongExtra("crowdId", -1);
        // -1 is the default when the intent carries no crowdId; then no request is sent and the
        // list stays empty.
        if (crowdId != -1) {
            showLoading();
            CrowdMemberListRequest request = new CrowdMemberListRequest();
            request.setCrowdId(crowdId);
            MtopRequestSender.send(request,new MtopInfoCallback(){
                @Override
                public void success(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String data) {
                    dismissLoading();
                    try {
                        // The member array arrives as a JSON string under "result"; a parse
                        // failure is dropped silently and leaves the shown list unchanged.
                        JSONObject obj = new JSONObject(data);
                        String result = obj.getString("result");
                        dto = JSON.parseArray(result,CrowdMemberListEntity.class);
                        setViews(dto);
                    } catch (Exception e) {
                    }
                }

                @Override
                public void error(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String retCode, String retMsg) throws Exception {
                    dismissLoading();
                    ToastUtils.show(getApplication(), retMsg);
                }
            });
        }
    }

    /**
     * Removes only the first member whose isCrowdMaster is "YES", so the master cannot be selected
     * for deletion; the letter index is then built from the same sorted order the list shows.
     */
    private void setViews(List<CrowdMemberListEntity> dto) {
        if (dto != null) {
            Collections.sort(dto, comparator);
            for (int i = 0; i < dto.size(); i++) {
                if (dto.get(i).getIsCrowdMaster().equals("YES")) {
                    dto.remove(i);
                    break;
                }
            }
            // Shows the selected count against the number of deletable members, e.g. 0 and 12
            // right after twelve members load.
            sure.setText(String.format(getString(R.string.sure), count, dto.size()));
            mContactBeanList.clear();
            mContactBeanList.addAll(dto);
            adapter.setSortFirstPinyin(mContactBeanList);
            adapter.notifyDataSetChanged();
            getLetterLocationMap(dto);
        }
    }

    /**
     * Only the letter bar's visibility follows flag; the adapter's show setting is false on both
     * branches.
     */
    private void showHeadView(boolean flag) {
        if (flag) {
            mLetterListView.setVisibility(View.VISIBLE);
            adapter.setShow(false);
        } else {
            mLetterListView.setVisibility(View.GONE);
            adapter.setShow(false);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes mContactBeanList, which may be a filtered list; toggling the shared
        // entity keeps the choice visible to save, which reads dto.
        mContactBeanList.get(position).isSelect = !mContactBeanList.get(position).isSelect;
        setPersonNumber(mContactBeanList.get(position).isSelect);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void OnFristLetterListener(Map<String, Integer> countMap, List<String> sections) {
        this.countMap = countMap;
        this.sections = sections;
    }

    @OnClick({R.id.btn_sure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_sure:
                save();
                break;
            default:
                break;
        }
    }

    private void save() {
        // With no member selected, no request is sent and no loading indicator appears.
        if (count == 0) return;
        selectedList.clear();
        // Ids are taken from dto rather than the displayed list, so members chosen before a search
        // narrowed the view are still deleted.
        for (int i = 0; i < dto.size(); i++) {
            if (dto.get(i).isSelect) {
                selectedList.add(dto.get(i).getMemberId());
            }
        }
        showLoading();
        DeleteCrowdMemberRequest request = new DeleteCrowdMemberRequest();
        request.setCrowdId(crowdId);
        StringBuilder builder = new StringBuilder();
        if(!CollectionUtils.isEmpty(selectedList)){
            for (Long id : selectedList) {
                builder.append(id.longValue()).append(",");
            }
        }
        // Strips the trailing comma: ids 7 and 9 build "7,9," and become "7,9".
        if(builder.length()>0) {
            builder.deleteCharAt(builder.lastIndexOf(","));
        }
        request.setMemberIds(builder.toString());
        MtopRequestSender.send(request,new MtopInfoCallback(){
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String data) {
                dismissLoading();
                try {
                    JSONObject obj = new JSONObject(data);
                    // Only a true result sets RESULT_DELETE_MEMBER and closes the page; false
                    // shows the failure toast and keeps the page open.
                    boolean result = obj.getBoolean("result");
                    ToastUtils.show(getApplication(),result?getString(R.string.delete_success):getString(R.string.department_delete_fail),Toast.LENGTH_SHORT);
                    if(result){
                        Intent intent = new Intent();
                        setResult(Tppe.AddressType.RESULT_DELETE_MEMBER,intent);
                        finish();
                    }
                } catch (Exception e) {
                    // A response body that cannot be parsed is reported as a failed delete.
                    ToastUtils.show(getApplication(),getString(R.string.department_delete_fail),Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String retCode, String retMsg) throws Exception {
                dismissLoading();
                ToastUtils.show(getApplication(), retMsg);
            }
        });
    }

    /**
     * Moves count by one per toggle and keeps it from going below zero, then refreshes both the
     * counter label and the button text.
     */
    private void setPersonNumber(boolean flag) {
        if (flag) {
            count++;
            person.setText(count + "");
        } else {
            count--;
            count = count >= 0 ? count : 0;
            person.setText(count + "");
        }
        sure.setText(String.format(getString(R.string.sure), count, dto.size()));
    }

    Comparator<CrowdMemberListEntity> comparator = new Comparator() {

        @Override
        public int compare(Object lhs, Object rhs) {

            return compareUserNames((CrowdMemberListEntity) lhs, (CrowdMemberListEntity) rhs);
        }

        // Compares only the pinyin initial of each user name, so members with the same initial
        // compare equal and Collections.sort keeps their incoming order.
        public int compareUserNames(CrowdMemberListEntity userContacts, CrowdMemberListEntity nxtUserContacts) {
            String thisName = PinyinUtils.getInitial(userContacts.getUserName());
            String nxtName = PinyinUtils.getInitial(nxtUserContacts.getUserName());
            int flag = thisName.compareTo(nxtName);
            return flag == 0 ? thisName.compareTo(nxtName) : flag;
        }
    };

    private class LetterScrollListener implements LetterView.OnTouchingLetterChangedListener {

        @Override
        public void onTouchingLetterChanged(String s) {
            // Letters with no entry in countMap are ignored; any other letter scrolls the list so
            // the first member with that initial is at the top.
            if (countMap.get(s) != null) {
                int num = countMap.get(s);//num是对应的列表位置
                mContactListView.setSelection(num);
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
            // Rebuilds the shown list on every edit: a non-blank query is filtered out of dto, a
            // blank one restores all of dto, and the letter bar is visible only while the query is
            // blank.
            mContactBeanList.clear();
            if (!TextUtils.isEmpty(s.toString().trim())) {
                // checkResult writes its hits straight into mContactBeanList, the list passed as
                // resultList.
                checkResult(s.toString().trim(), dto, mContactBeanList, allCountMap, allSections);
            } else if (dto != null) {
                mContactBeanList.addAll(dto);
            }
            showHeadView(TextUtils.isEmpty(s.toString().trim()));
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * @param filterStr        搜索的字符
     * @param sourceList       原集合
     * @param resultList       搜索后的结果集合
     * @param letterLocationMap  字母对应的列表起始位置
     * @param sectionLetterList  分组字母列表
     * @return 搜索后的结果集合
     */
    private List<CrowdMemberListEntity> checkResult(String filterStr, List<CrowdMemberListEntity> sourceList, List<CrowdMemberListEntity> resultList,
                                                  Map<String, Integer> letterLocationMap, List<String> sectionLetterList) {
        // Only the section of sourceList whose initial matches the query's initial is searched, so
        // the query's first character picks one contiguous range before any name test runs.
        if (sourceList == null || sectionLetterList.size() == 0 || resultList == null) {
            resultList = null;
        } else {
            if (resultList.size() > 0)
                resultList.clear();
            if (letterLocationMap != null && letterLocationMap.size() != 0) {
                if (sectionLetterList != null && sectionLetterList.size() != 0) {
                    if (!PinyinUtils.isEmpty(filterStr)) {
                        String str = PinyinUtils.getInitial(filterStr);
                        // If the query's initial has no section, the result stays empty, because
                        // resultList was already cleared.
                        if (letterLocationMap.containsKey(str)) {
                            int sourceStartLocation = letterLocationMap.get(str);
                            int sourceEndLocation = 0;
                            // The section ends where the next section starts, or at the list end
                            // for the last one. For example, initials A,A,B,C give {A=0, B=2,
                            // C=3}: a query with initial B scans index 2 only, and one with
                            // initial C scans from 3 to the list size.
                            int stringIndex = sectionLetterList.indexOf(str);
                            if (stringIndex != sectionLetterList.size() - 1) {
                                sourceEndLocation = letterLocationMap.get(sectionLetterList.get(stringIndex + 1));
                            } else {
                                sourceEndLocation = sourceList.size();
                            }
                            // Chinese queries match names containing the text. Any other single
                            // character returns the whole section. Longer ones
                            // match the full pinyin or the initials.
                            if (PinyinUtils.isAlphabetic(filterStr)) {
                                for (int i = sourceStartLocation; i < sourceEndLocation; i++) {
                                    if (sourceList.get(i).getUserName().contains(filterStr))
                                        resultList.add(sourceList.get(i));
                                }
                            } else if (filterStr.length() == 1) {
                                for (int i = sourceStartLocation; i < sourceEndLocation; i++) {
                                    resultList.add(sourceList.get(i));
                                }
                            } else {
                                for (int i = sourceStartLocation; i < sourceEndLocation; i++) {
                                    String currentPinyin = PinyinUtils.getFullPinyin(sourceList.get(i).getUserName());
                                    String initialLetters = PinyinUtils.getInitials(sourceList.get(i).getUserName());
                                    if (currentPinyin.contains(filterStr) || initialLetters.contains(filterStr)) {
                                        resultList.add(sourceList.get(i));
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return resultList;
    }

    /**
     * Walks the sorted list once and starts a section wherever an initial differs from the
     * previous member's initial, so each initial maps to its first index. It also stamps each
     * entity's tag with its index in this full list.
     */
    private void getLetterLocationMap(List<CrowdMemberListEntity> list) {
        allCountMap = new HashMap<>();
        allSections = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            list.get(i).tag = i;
            String currentInitial = PinyinUtils.getInitial(list.get(i).getUserName());
            String previousInitial = "";
            if (i - 1 >= 0) {
                previousInitial = PinyinUtils.getInitial(list.get(i - 1).getUserName());
            }
            if (!previousInitial.equals(currentInitial)) {
                String sortStr = PinyinUtils.getInitial(list.get(i).getUserName());
                allCountMap.put(sortStr, i);
                allSections.add(sortStr);
            }
        }
    }

}
