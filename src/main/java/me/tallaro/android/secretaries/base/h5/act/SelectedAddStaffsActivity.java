/*
 * Shows every member fetched from the structure manager as a list sorted by the pinyin initial of
 * each name. The user can select members, filter the list by name, jump by initial letter, and
 * return the checked members to the caller. initData loads the members, pre-selects those found in
 * the incoming "list" extra, and passes the result to setViews, which sorts it, fills the
 * adapter's list and builds the letter-to-position index that the search uses. The full list dto
 * and the displayed list mContactBeanList hold the same member objects, so a selection made in a
 * filtered view is still seen by save. count tracks the number of selected members and drives both
 * the counter label and the confirm button text.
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.base.h5.adapter.SelectedAddStaffsAdapter;
import me.tallaro.android.secretaries.base.h5.entity.DeptmentMemberDTO;
import me.tallaro.android.secretaries.base.h5.entity.GetUserEntity;
import me.tallaro.android.secretaries.common.CmTitleBarActivity;
import me.tallaro.android.secretaries.common.DataCallback;
import me.tallaro.android.secretaries.common.ToastUtils;
import me.tallaro.android.secretaries.tools.PinyinUtils;
import me.tallaro.android.secretaries.work.struct.data.DeptmentMemberEntity;
import me.tallaro.android.secretaries.work.struct.sync.StructManageImpl;
import me.tallaro.fontmanager.widgets.FontButton;
import me.tallaro.fontmanager.widgets.FontEditText;
import me.tallaro.fontmanager.widgets.FontTextView;
import me.tallaro.widgets.LetterView;

public class SelectedAddStaffsActivity extends CmTitleBarActivity implements AdapterView.OnItemClickListener, SelectedAddStaffsAdapter.OnFristLetterListener{

    @Bind(R.id.lv_contact)
    ListView mContactListView;
    @Bind(R.id.id_letterview)
    LetterView mLetterListView;
    private SelectedAddStaffsAdapter adapter;
    /**
     * The adapter was built with this instance, so it is cleared and refilled in place rather than
     * replaced.
     */
    private List<DeptmentMemberDTO> mContactBeanList = new ArrayList<>();
    private List<DeptmentMemberDTO> selectedList = new ArrayList<>();
    /**
     * Holds the full member list, sorted by setViews; the search ranges and save both read from
     * it.
     */
    private List<DeptmentMemberDTO> dto = new ArrayList<>();
    private Map<String, Integer> countMap;// 存放含有索引字母的位置
    private List<String> sections;// 存放存在的首字母，title
    /**
     * Built by getLetterLocationMap from the full sorted list and used by the search. countMap and
     * sections come instead from the adapter's callback and are used for letter jumps.
     */
    private Map<String, Integer> allCountMap;
    private List<String> allSections;
    @Bind(R.id.input_name)
    FontEditText InName;
    @Bind(R.id.person_number)
    FontTextView person;
    @Bind(R.id.btn_sure)
    FontButton sure;
    /**
     * Selected-member count; setPersonNumber keeps it from dropping below zero.
     */
    private int count = 0;

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_selected_add_staffs;
    }

    @Override
    protected void onTitleInited(Bundle savedInstanceState) {
        setCmTitle(R.string.selected_add_staff);
        initView();
        initData();
    }

    private void initView() {
        adapter = new SelectedAddStaffsAdapter(this, mContactBeanList, false);
        adapter.setOnFristLetterListener(this);
        mContactListView.setAdapter(adapter);
        mLetterListView.setOnTouchingLetterChangedListener(new LetterListViewListener());
        mContactListView.setOnItemClickListener(this);
        InName.addTextChangedListener(new Watcher());
    }

    private void initData() {
        showLoading();
        StructManageImpl.getInstance().getAllMember(new DataCallback<DeptmentMemberEntity>() {
            @Override
            public void success(List<DeptmentMemberEntity> deptmentMemberEntitys) {
                dismissLoading();
                if (deptmentMemberEntitys != null) {
                    List<GetUserEntity.InnerUserEntity> list = null;
                    // Members whose user id appears in the caller's list extra start out selected
                    // and are counted, so reopening the picker keeps the earlier choices.
                    if (getIntent().hasExtra("list")) {
                        list = getIntent().getParcelableArrayListExtra("list");
                    }
                    for (int i = 0; i < deptmentMemberEntitys.size(); i++) {
                        DeptmentMemberDTO deptment = new DeptmentMemberDTO();
                        DeptmentMemberEntity entity = deptmentMemberEntitys.get(i);
                            if (list != null) {
                                for (GetUserEntity.InnerUserEntity userEntity : list) {
                                    // The member's id goes through String.valueOf so that it can
                                    // be compared by equals with the id from the extra.
                                    if (userEntity.getUserId().equals(String.valueOf(entity.getUserId()))) {
                                        deptment.isSelect=true;
                                        setPersonNumber(true);
                                        // Stopping at the first match counts a member once even if
                                        // the extra repeats its id.
                                        break;
                                    }
                                }
                            }
                            deptment.setUserId(entity.getUserId());
                            deptment.setId(entity.getId());
                            deptment.setDepartmentId(entity.getDepartmentId());
                            deptment.setMobilephone(entity.getMobilephone());
                            deptment.setDepartRole(entity.getDepartRole());
                            deptment.setJob(entity.getJob());
                            deptment.setIcon(entity.getIcon());
                            deptment.setRealName(entity.getRealName());
                            deptment.setProportion(entity.getProportion());
                            dto.add(deptment);

                    }
                    setViews(dto);

                }
            }

            @Override
            public void fail(Throwable e) {
                // On failure the spinner is dismissed and the exception message is shown as a
                // toast, and the list stays empty.
                dismissLoading();
                ToastUtils.showToast(SelectedAddStaffsActivity.this.getApplication(), e.getMessage());
            }
        });
    }


    /**
     * dto is sorted in place because the search index ranges and the positions recorded by
     * getLetterLocationMap refer to this same order. The button format receives count, then the
     * total size.
     */
    private void setViews(List<DeptmentMemberDTO> dto) {
        if (dto != null) {
            Collections.sort(dto, comparator);
            mContactBeanList.clear();
            mContactBeanList.addAll(dto);
            adapter.updateFristLetter(mContactBeanList);
            adapter.notifyDataSetChanged();
            getLetterLocationMap(dto);
            String sureS = getString(R.string.sure);
            String sureCount = String.format(sureS, count,dto.size());
            sure.setText(sureCount);
        }
    }

    /**
     * Orders members only by the pinyin first letter of their names. Collections.sort is stable,
     * so names that share an initial stay in the order they were fetched.
     */
    Comparator<DeptmentMemberDTO> comparator = new Comparator<DeptmentMemberDTO>() {
        @Override
        public int compare(DeptmentMemberDTO lhs, DeptmentMemberDTO rhs) {
            String py1 = PinyinUtils.getFirstLetter(lhs.getRealName());
            String py2 = PinyinUtils.getFirstLetter(rhs.getRealName());
            int flag = py1.compareTo(py2);
            if (flag == 0) {
                flag = py1.compareTo(py2);
            }
            return flag;
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the displayed list, which may be filtered, but because it holds the
        // same objects as dto, the toggle still reaches save.
        mContactBeanList.get(position).isSelect = !(mContactBeanList.get(position).isSelect);
        setPersonNumber(mContactBeanList.get(position).isSelect);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void OnFristLetterListener(Map<String, Integer> map, List<String> list) {
        countMap = map;
        sections = list;
    }

    @OnClick({R.id.btn_sure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_sure:
                save();
                break;
        }
    }

    /**
     * Selected members are collected from dto rather than from the displayed list, so selections
     * hidden by an active filter are still returned.
     */
    private void save() {
        selectedList.clear();
        for (int j = 0; j < dto.size(); j++) {
            if (dto.get(j).isSelect)
                selectedList.add(dto.get(j));
        }
        Intent intent = new Intent();
        // The cast relies on selectedList being an ArrayList; the result goes back under
        // list_department with RESULT_OK.
        intent.putParcelableArrayListExtra("list_department", (ArrayList<? extends Parcelable>) selectedList);
        this.setResult(RESULT_OK, intent);
        finish();

    }

    /**
     * Called once per toggle with the new state: true adds one and false subtracts one, with the
     * result floored at zero. Both labels use dto.size() as the total, for example 2 selected of
     * 15.
     */
    private void setPersonNumber(boolean selected) {
        if (selected) {
            count++;
            person.setText(count + "");
        } else {
            count--;
            count = count >= 0 ? count : 0;
            person.setText(count + "");
        }
        String sureS = getString(R.string.sure);
        String sureCount = String.format(sureS, count,dto.size());
        sure.setText(sureCount);
    }

    /**
     * Walks the sorted list once and records a section wherever an initial differs from the
     * previous item's initial. For initials A,A,B,C,C this gives the map A→0, B→2, C→3 and the
     * sections A,B,C. It also stamps each member's tag with its sorted index.
     */
    private void getLetterLocationMap(List<DeptmentMemberDTO> mContactBeanList) {
        allCountMap = new HashMap<>();
        allSections = new ArrayList<>();
        for (int i = 0; i < mContactBeanList.size(); i++) {
            mContactBeanList.get(i).tag = i;
            String currentStr = PinyinUtils.getFirstLetter(mContactBeanList.get(i).getRealName());
            String previewStr = (i - 1) >= 0 ? PinyinUtils.getFirstLetter(mContactBeanList.get((i - 1)).getRealName()) : "";
            if (!previewStr.equals(currentStr)) {
                String name = PinyinUtils.getFirstLetter(mContactBeanList.get(i).getRealName());
                allCountMap.put(name, i);
                allSections.add(name);
            }
        }

    }

    private class Watcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            mContactBeanList.clear();
            if (!TextUtils.isEmpty(s.toString().trim())) {
                checkResult(s.toString().trim(), dto, mContactBeanList, allCountMap, allSections);
            } else {
                mContactBeanList.addAll(dto);
            }
            adapter.updateFristLetter(mContactBeanList);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Limits the search to the block of members whose initial equals the query's first letter. The
     * block starts at that letter's position in countMap and ends at the next section's start, or
     * at the list size for the last section.
     */
    private List<DeptmentMemberDTO> checkResult(String keyword, List<DeptmentMemberDTO> mList,
                                                List<DeptmentMemberDTO> targetList, Map<String, Integer> countMap,
                                                List<String> sections) {
        // Before the index exists, for example while data is still loading, nothing is added, and
        // the caller's list stays empty because it was already cleared.
        if (mList == null || sections == null || sections.size() == 0 || targetList == null) {
            return targetList = null;
        } else {
            if (targetList.size() > 0) {
                targetList.clear();
            }
            if (countMap != null && countMap.size() != 0 && sections != null && sections.size() != 0
                    && !PinyinUtils.isValidInput(keyword)) {
                String first_c = PinyinUtils.getFirstLetter(keyword);
                if (countMap.containsKey(first_c)) {
                    // 获取索引对应的首字母在listView中的位置
                    int start_position = countMap.get(first_c);
                    int currentIndex = sections.indexOf(first_c);
                    int end_position = 0;
                    // With sections A,B,C starting at 0,2,3 and 5 members, a query starting with B
                    // scans index 2 only, and one starting with C scans indexes 3 to 4.
                    if (currentIndex != sections.size() - 1) {
                        // 利用分组索引list获取下一个分组首字母的在listView中的位置
                        end_position = countMap.get(sections.get(currentIndex + 1));
                    } else {
                        // 利用字母分组的最后一个字母的索引来获取搜索集合的大小
                        end_position = mList.size();
                    }
                    // For Chinese input, a member matches when the name itself contains the typed
                    // text.
                    if (PinyinUtils.isChinese(keyword)) {// 判断用户输入的是否是中文
                        while (start_position < end_position) {
                            if (mList.get(start_position).getRealName().contains(keyword)) {
                                targetList.add(mList.get(start_position));
                            }
                            start_position++;
                        }
                    } else {
                        // A single character has already chosen the block by its initial, so the
                        // whole block is returned without further checks.
                        if (keyword.length() == 1) {
                            while (start_position < end_position) {
                                targetList.add(mList.get(start_position));
                                start_position++;
                            }
                        } else {
                            // 将循环集合中的每一项,用户输入的作比较，将符合条件的项，添加进数据结果集合
                            while (start_position < end_position) {
                                String target_s = mList.get(start_position).getRealName();
                                String target_s_py = PinyinUtils.getPinyin(target_s);
                                String target_s_fp = PinyinUtils.getPinyinInitials(target_s);
                                // A member matches if the input is a substring of either the full
                                // pinyin or the pinyin initials of the name.
                                if (target_s_py.contains(keyword) || target_s_fp.contains(keyword)) {
                                    targetList.add(mList.get(start_position));
                                }
                                start_position++;
                            }
                        }
                    }

                }
            }
        }
        return targetList;
    }
    private class LetterListViewListener implements LetterView.OnTouchingLetterChangedListener {

        @Override
        public void onTouchingLetterChanged(final String s) {
            // A letter with no entry in the displayed list's index is ignored.
            if (countMap != null && countMap.get(s) != null) {
                int position = countMap.get(s);// 获取这个字母在整个list中的下标
                mContactListView.setSelection(position);// 将该下标对应的条目显示在listview的顶端
            }
        }
    }
}
