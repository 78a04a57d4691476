/*
 * Loads the company's leader members through an mtop request and parses the "result" JSON array
 * from the response. It sorts the members by the first letter of the real name, pre-marks those
 * whose ids appear in the incoming "list" extra, and shows them in a list shared with the adapter.
 * A side letter bar jumps to the positions the adapter reports, and the search box filters within
 * one letter's range using a map built from the sorted data. Tapping a row toggles its selection
 * and updates the counters, and the confirm button returns every selected member as the "list"
 * result.
 */
package me.tallaro.android.secretaries.base.h5.act;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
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
import me.tallaro.android.secretaries.base.SecretariesApp;
import me.tallaro.android.secretaries.base.h5.adapter.SelectedManagerAdapter;
import me.tallaro.android.secretaries.base.h5.entity.GetUserEntity;
import me.tallaro.android.secretaries.base.h5.entity.LeaderMembersEntity;
import me.tallaro.android.secretaries.base.h5.request.LeaderMembersRequest;
import me.tallaro.android.secretaries.common.CmTitleBarActivity;
import me.tallaro.android.secretaries.common.ToastUtils;
import me.tallaro.android.secretaries.login.mtop.MtopInfoCallback;
import me.tallaro.android.secretaries.login.mtop.MtopRequestSender;
import me.tallaro.android.secretaries.tools.PinyinUtils;
import me.tallaro.android.secretaries.work.struct.act.CompanyActivity;
import me.tallaro.fontmanager.widgets.FontButton;
import me.tallaro.fontmanager.widgets.FontEditText;
import me.tallaro.fontmanager.widgets.FontTextView;
import me.tallaro.widgets.LetterView;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONObject;

public class SelectedManagerActivity extends CmTitleBarActivity implements AdapterView.OnItemClickListener, SelectedManagerAdapter.OnFristLetterListener{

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

    private SelectedManagerAdapter adapter;
    /**
     * Full sorted member list from the server; it stays null until the request succeeds and is the
     * source for search, counting and save.
     */
    private List<LeaderMembersEntity> dto;
    /**
     * Owned by the adapter as its data, so it is only mutated in place (clear/addAll); row
     * positions in onItemClick index into it.
     */
    private List<LeaderMembersEntity> mContactBeanList = new ArrayList<>();

    private List<LeaderMembersEntity> selectedList =new ArrayList<>();
    /**
     * Maps a first letter to the index of its first member in the sorted dto; with allSections it
     * is rebuilt once per load and drives search ranges.
     */
    private Map<String, Integer> allCountMap;
    private List<String> allSections;

    /**
     * Section data reported by the adapter, used only by the letter bar.
     */
    private Map<String, Integer> countMap;
    private List<String> sections;
    /**
     * Number of selected members, shown both in the person view and in the confirm button text.
     */
    private int count=0;
    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_selected_add_staffs;
    }

    @Override
    protected void onTitleInited(Bundle savedInstanceState) {
        setCmTitle(R.string.selected_managers);
        setCmTitleRightText(R.string.set_manager);
        // The adapter must exist before initData, because the success callback fills it through
        // setViews.
        initView();
        initData();
    }

    private void initView() {
        adapter = new SelectedManagerAdapter(this, mContactBeanList,false);
        adapter.setOnFristLetterListener(this);
        mContactListView.setAdapter(adapter);

        mLetterListView.setOnTouchingLetterChangedListener(new LetterListViewListener());

        mContactListView.setOnItemClickListener(this);

        InName.addTextChangedListener(new Watcher());

    }

    private void initData() {
            showLoading();
            LeaderMembersRequest request = new LeaderMembersRequest();
            request.setCompanyId(SecretariesApp.getInstance().getCompanyId());
            MtopRequestSender.send(request, new MtopInfoCallback() {
                @Override
                public void success(MtopResponse response, IMTOPDataObject baseOutDo, String version) {
                    dismissLoading();
                    JSONObject object;
                    String result=null;
                    try {
                        // The payload is read as a JSON string from the third callback argument;
                        // any parse failure, including a missing "result", only shows its message
                        // as a toast and leaves dto unchanged.
                        object = new JSONObject(version);
                        result =object.getString("result");
                        dto = JSON.parseArray(result,LeaderMembersEntity.class);
                        setViews(dto);
                    } catch (Exception e) {
                        ToastUtils.show(getApplication(), String.valueOf(e.getMessage()));
                    }
                }

                @Override
                public void error(MtopResponse response, IMTOPDataObject baseOutDo, String errorCode, String errorMsg) throws Exception {
                    dismissLoading();
                    ToastUtils.show(getApplication(),errorMsg);
                }
            });

}


    private void setViews(List<LeaderMembersEntity> dto) {
        if (dto!=null)
        {
            // The sort must come first, because getLetterLocationMap assumes that members sharing
            // a first letter are adjacent.
            Collections.sort(dto, comparator);
            List<GetUserEntity.InnerUserEntity> list = null;
            if (getIntent().hasExtra("list")){
                list=getIntent().getParcelableArrayListExtra("list");
            }

            for (int i = 0; i < dto.size(); i++) {
                LeaderMembersEntity foo = dto.get(i);
                if (list!=null)
                {

                    // Ids from the extra are strings, so the numeric userId is converted before
                    // comparing; the break ensures each member is counted at most once.
                    for (GetUserEntity.InnerUserEntity inner:list)
                    {
                        if (inner.getUserId().equals(String.valueOf(foo.getUserId()))){
                            foo.isSelect=true;
                            setPersonNumber(true);
                            break;
                        }
                    }
                }
            }
            mContactBeanList.clear();   // 防止adapter数据加载出现重复数据
            mContactBeanList.addAll(dto);
            // The adapter recomputes its letter sections from the new list and reports them back
            // through OnFristLetterListener.
            adapter.updateFristLetter(mContactBeanList);
            adapter.notifyDataSetChanged();
            getLetterLocationMap(dto);
            // Button text is formatted with the selected count and the total number of members.
            String sureCount = String.format(getString(R.string.sure),count,dto.size());
            sure.setText(sureCount);
        }
    }

    private class LetterListViewListener implements LetterView.OnTouchingLetterChangedListener {

        @Override
        public void onTouchingLetterChanged(final String s) {
            // Letters that the adapter has no section for are ignored. With countMap
            // {"A":0,"B":3}, touching "B" scrolls the list to row 3.
            if (countMap != null && countMap.get(s) != null) {
            int position =countMap.get(s).intValue();
            mContactListView.setSelection(position);
            }
        }
    }

    /**
     * 使用textWatcher监听EditText的变化
     *
     */
    private class Watcher implements TextWatcher{

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // For a non-empty query, checkResult refills mContactBeanList in place and its return
            // value is not needed; an empty query restores the whole dto.
            mContactBeanList.clear();
            if (!TextUtils.isEmpty(editable.toString().trim())) {
                checkResult(editable.toString().trim(),dto,mContactBeanList,allCountMap,allSections);
            }else if (dto != null) {
                mContactBeanList.addAll(dto);
            }
            adapter.notifyDataSetChanged();
            // The letter bar is hidden while a query is active, since its positions refer to the
            // unfiltered list.
            showHeadView(TextUtils.isEmpty(editable.toString().trim()));
        }
    }

    /**
     *
     * 按拼音首字母排序。
     */
    Comparator<LeaderMembersEntity> comparator = new Comparator<LeaderMembersEntity>() {
        @Override
        public int compare(LeaderMembersEntity p1, LeaderMembersEntity p2) {
            // Only first letters are compared, so members with the same letter compare equal;
            // because Collections.sort is stable, they keep the server order.
            String p1Pinyin = PinyinUtils.getFirstLetter(p1.getRealName());
            String p2Pinyin = PinyinUtils.getFirstLetter(p2.getRealName());
            int comparResult = p1Pinyin.compareTo(p2Pinyin);
            if (comparResult == 0) {
                return p1Pinyin.compareTo(p2Pinyin);
            } else {
                return comparResult;
            }
        }
    };

    /**
     * 显示隐藏head
     * show 为true表示取消搜索，为false表示开启搜索。
     */
    private void showHeadView(boolean show) {
        if (show) {
            mLetterListView.setVisibility(View.VISIBLE);
        } else {
            mLetterListView.setVisibility(View.GONE);
        }
        adapter.setShow(show);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // During search, the position refers to the filtered list, but its entries are the same
        // objects as in dto, so the toggle is still seen by save.
        mContactBeanList.get(position).isSelect=!mContactBeanList.get(position).isSelect;
        setPersonNumber(mContactBeanList.get(position).isSelect);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void OnFristLetterListener(Map<String, Integer> countMap, List<String> sections) {
        this.countMap=countMap;
        this.sections=sections;
    }

    @OnClick({R.id.btn_sure})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.btn_sure:
                // Before the load succeeds, dto is null and the button does nothing.
                if (dto!=null)
                {
                    save();
                }
                break;
        }
    }

    private void save() {
        selectedList.clear();
        // Iterating dto rather than the displayed list means selections hidden by the current
        // search are still returned.
        for (int i=0;i<dto.size();i++)
        {
            if (dto.get(i).isSelect){
                selectedList.add(dto.get(i));
            }
        }
        Intent intent = new Intent();
        // The cast holds because selectedList is created as an ArrayList.
        intent.putParcelableArrayListExtra("list", (ArrayList<? extends Parcelable>) selectedList);
        setResult(RESULT_OK,intent);
        finish();
    }

    /**
     * Callers reach this only after dto is set, because it reads dto.size() for the button text.
     */
    private void setPersonNumber(boolean selected){
        if (selected){
            count++;
            person.setText(count + "");
        }else{
            count--;
            // Clamped at zero: deselecting when count is 0 gives -1, which is reset to 0.
            count= count >=0?count:0;
            person.setText(count+"");
        }
        String sureCount = String.format(getString(R.string.sure),count,dto.size());
        sure.setText(sureCount);
    }

    @Override
    protected void onTitleRightTextClick() {
          // The right title action opens CompanyActivity without waiting for a result.
          startActivity(new Intent(this, CompanyActivity.class));
    }

    private void getLetterLocationMap(List<LeaderMembersEntity> list) {
        allCountMap = new HashMap<>();
        allSections = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            // The tag records each member's sorted index.
            list.get(i).tag = i;
            String currentName = PinyinUtils.getFirstLetter(list.get(i).getRealName());
            String previewName = ((i - 1) >= 0) ? PinyinUtils.getFirstLetter(list.get(i - 1).getRealName()) : "";
            // A letter is recorded at its first occurrence. With letters A, A, B, C, the map
            // becomes {A:0, B:2, C:3} and the sections become [A, B, C].
            if (!previewName.equals(currentName)) {
                String name = PinyinUtils.getFirstLetter(list.get(i).getRealName());
                allCountMap.put(name, i);
                allSections.add(name);
            }
        }
    }

    /**
     * 搜索
     *
     * @param name       输入的数据。
     * @param all        总数据。
     * @param filterList 搜索结果。
     * @param countMap   字母比较全的map
     * @param sections   字母比较全的list
     * @return 搜索结果；总数据或结果列表为空时返回null
     */
    private List<LeaderMembersEntity> checkResult(String name, List<LeaderMembersEntity> all, List<LeaderMembersEntity> filterList, Map<String, Integer> countMap, List<String> sections) {
        if (all == null || sections.size() == 0 || filterList == null) {
            return null;
        }
        if (filterList.size() > 0) {
            filterList.clear();
        }
        if (countMap == null || countMap.size() == 0
                || sections == null || sections.size() == 0) {
            return filterList;
        }
        if (PinyinUtils.isEmpty(name)) {
            return filterList;
        }
        // The search range is the query's letter section, running from its start index to the next
        // section's start or to the end of the list. With {A:0, B:2, C:3} and five members, "b…"
        // scans index 2 only, and "c…" scans indexes 3 to 4.
        String firstLetter = PinyinUtils.getFirstLetter(name);
        if (!countMap.containsKey(firstLetter)) {
            return filterList;
        }
        int start = countMap.get(firstLetter);
        int end;
        int currentIndex = sections.indexOf(firstLetter);
        if (currentIndex != sections.size() - 1) {
            end = countMap.get(sections.get(currentIndex + 1));
        } else {
            end = all.size();
        }
        // A Chinese query is matched as a substring of the real name, and a single non-Chinese
        // character takes the whole section. A longer query must appear in either the full pinyin
        // or the pinyin initials of the name.
        if (PinyinUtils.isChinese(name)) {
            for (int j = start; j < end; j++) {
                if (all.get(j).getRealName().contains(name)) {
                    filterList.add(all.get(j));
                }
            }
        } else if (name.length() == 1) {
            for (int j = start; j < end; j++) {
                filterList.add(all.get(j));
            }
        } else {
            for (int j = start; j < end; j++) {
                String run = all.get(j).getRealName();
                String contactPhone = PinyinUtils.getPinyin(run);
                String contactFirstLetterArrayPhone = PinyinUtils.getPinyinInitials(run);
                if (contactPhone.contains(name) || contactFirstLetterArrayPhone.contains(name)) {
                    filterList.add(all.get(j));
                }
            }
        }
        return filterList;
    }

}
