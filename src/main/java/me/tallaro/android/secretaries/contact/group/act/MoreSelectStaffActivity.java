/*
 * Lets the user pick members of one department from a list passed in the starting Intent, and
 * returns that list with its updated selection as the result. initData reads the extras, and
 * setViews sorts members by name initial, fills the adapter's list, builds a letter-to-position
 * index and wires the select-all box and search field. Row taps, the select-all box and search all
 * act on the same member objects, shared by dto and mContactBeanList, while count tracks how many
 * are selected. The confirm button sends dto and count back and finishes.
 */
package me.tallaro.android.secretaries.contact.group.act;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import me.tallaro.android.secretaries.common.CmTitleBarActivity;
import me.tallaro.android.secretaries.tools.PinyinUtils;
import me.tallaro.fontmanager.widgets.FontButton;
import me.tallaro.fontmanager.widgets.FontEditText;
import me.tallaro.fontmanager.widgets.FontTextView;
import me.tallaro.widgets.LetterView;

public class MoreSelectStaffActivity extends CmTitleBarActivity implements AdapterView.OnItemClickListener,
        CompoundButton.OnCheckedChangeListener, SelectedAddStaffsAdapter.OnFristLetterListener {
    private SelectedAddStaffsAdapter adapter;
    /**
     * Backing list of the adapter; holds the same objects as dto, either all of them or a search
     * subset, so toggling isSelect through it also changes dto.
     */
    private List<DeptmentMemberDTO> mContactBeanList = new ArrayList<>();

    private String departmentName;
    @Bind(R.id.tv_title_name)
    FontTextView tvDepartmentName;

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_more_select_staff;
    }
    @Bind(R.id.lv_department)
    ListView mContactListView;

    @Bind(R.id.id_letterview)
    LetterView mLetterListView;

    private View view;
    private CheckBox allBox;
    /**
     * True only while setPersonNumber sets the select-all box from code, so onCheckedChanged
     * ignores that change instead of selecting or clearing everyone.
     */
    private boolean tag = false;
    /**
     * Number of selected members, shown in person and in the confirm text and returned by save.
     */
    private int count = 0;
    @Bind(R.id.person_number)
    FontTextView person;
    @Bind(R.id.btn_sure)
    FontButton sure;
    @Bind(R.id.input_name)
    FontEditText InName;

    /**
     * Letter index reported by the adapter through OnFristLetterListener; the side letter bar
     * reads it.
     */
    private Map<String, Integer> countMap;
    private List<String> sections;
    /**
     * Built by getLetterLocationMap over the sorted full list: first index of each initial, and
     * the initials in list order; checkResult limits a search to one initial's run with them.
     */
    protected Map<String ,Integer >allCountMap;
    protected List<String >allSections;
    /**
     * Full member list from the Intent, the list save returns; null when the extra is absent, in
     * which case setViews does nothing.
     */
    private List<DeptmentMemberDTO> dto;


    @Override
    protected void onTitleInited(Bundle savedInstanceState) {
        setCmTitle(getString(R.string.select_company_friends));
        // initView must run first because setViews uses the adapter and header checkbox it
        // creates.
        initView();
        initData();
    }

    /**
     * 初始化各项UI
     */
    private void initView() {
        // The header takes list position 0, which is why onItemClick shifts positions by one.
        view = LayoutInflater.from(this).inflate(R.layout.view_list_seek_head_one,null);
        allBox = (CheckBox) view.findViewById(R.id.select_all_one);
        mContactListView.addHeaderView(view);
        adapter = new SelectedAddStaffsAdapter(this, mContactBeanList,false);
        adapter.setShowPhone(true);
        adapter.setOnFristLetterListener(this);
        mContactListView.setAdapter(adapter);
        mLetterListView.setOnTouchingLetterChangedListener(new LetterSelectListener());
        mContactListView.setOnItemClickListener(this);
    }


    /**
     * 设置部门名称
     *
     * @param departmentName
     */
    private void setDepartmentName(String departmentName) {
        // departmentName must be non-null here because its length is read.
        if (tvDepartmentName != null) {
            SpannableStringBuilder departmentNameBuilder = new SpannableStringBuilder(getString(R.string.input_deparment_name, departmentName));
            ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary));
            departmentNameBuilder.setSpan(span, 0, departmentName.length() + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvDepartmentName.setText(departmentNameBuilder);
        }
    }

    private void setViews(List<DeptmentMemberDTO> data) {
        if (data != null) {
            // Sorting by initial makes each initial's members contiguous, which
            // getLetterLocationMap and the range search in checkResult rely on.
            Collections.sort(data, comparator);
            mContactBeanList.clear();
            mContactBeanList.addAll(data);
            adapter.updateFristLetter(data);
            adapter.notifyDataSetChanged();
            getLetterLocationMap(data);
            // Members that arrive already selected are added to count.
            for(int j=0;j<data.size();j++){
                if(data.get(j).isSelect){
                    count++;
                }
            }
            // The box starts checked only for a non-empty, fully selected list; the listener is
            // attached afterwards, so this setChecked does not trigger the select-all branch.
            if(data.size()>0&&count==data.size()){
                allBox.setChecked(true);
            }
            allBox.setOnCheckedChangeListener(this);
            person.setText(count+"");
            sure.setText(String.format(getString(R.string.sure), count, data.size() ));

            // Registered inside the null check, so without a list neither search nor the
            // select-all listener is active.
            InName.addTextChangedListener(new SearchTextWatcher());

        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        departmentName = getIntent().getStringExtra("department_name");
        dto = getIntent().getParcelableArrayListExtra("department_member_list");
        //设置显示添加员工的部门名称
        setDepartmentName(departmentName);
        //显示部门成员列表
        setViews(dto);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 第0项是列表头部，不对应任何成员
        if (position < 1) {
            return;
        }
        //更改选中状态
        mContactBeanList.get(position - 1).isSelect = !mContactBeanList.get(position - 1).isSelect;
        //设置选中人数
        setPersonNumber(mContactBeanList.get(position - 1).isSelect);
        adapter.notifyDataSetChanged();
    }

    /**
     * 更新选中人数并同步全选状态
     *
     * @param bl
     */
    private void setPersonNumber(boolean bl) {
        // Keeps count at zero or more, then syncs the box: with 3 members and 2 selected,
        // selecting the third makes count 3 and checks the box.
        if (bl) {
            count++;
            person.setText(count + "");
        } else {
            count--;
            count = count >= 0 ? count : 0;
            person.setText(count + "");
        }
        sure.setText(String.format(getString(R.string.sure), count, dto.size() ));

        // Guards both setChecked calls so the box follows count without rewriting every member's
        // flag.
        tag = true;
        if(dto.size()==count){
            allBox.setChecked(true);
        }else{
            allBox.setChecked(false);
        }
        tag = false;

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if(!tag){
            switch (buttonView.getId()) {
                case R.id.select_all_one:
                    if (isChecked) {
                        // Marks every member of dto, not only visible rows, and sets count
                        // directly to dto.size() or 0.
                        for(int j=0;j<dto.size();j++){
                            dto.get(j).isSelect = true;
                        }

                        count = dto.size();
                    } else {
                        for(int j=0;j<dto.size();j++){
                            dto.get(j).isSelect = false;
                        }

                        count = 0;
                    }
                    person.setText(count + "");
                    sure.setText(String.format(getString(R.string.sure), count, dto.size() ));
                    adapter.notifyDataSetChanged();
                    break;
            }
        }
    }



    @OnClick({R.id.btn_sure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_sure:
                save();
                break;
        }
    }

    private void save() {
        Intent intent = new Intent();
        // dto came from getParcelableArrayListExtra as an ArrayList, so the cast holds; the
        // returned objects carry the edited isSelect flags.
        intent.putParcelableArrayListExtra("department_member_list",  (ArrayList<? extends Parcelable>) dto);
        intent.putExtra("count",count);
        setResult(RESULT_OK,intent);
        finish();
    }

    @Override
    public void OnFristLetterListener(Map<String, Integer> countMap, List<String> sections) {
        this.countMap = countMap;
        this.sections = sections;
    }

    private class LetterSelectListener implements LetterView.OnTouchingLetterChangedListener {
        @Override
        public void onTouchingLetterChanged(String s) {
            // A touched letter with no members is ignored; otherwise the header count is added
            // because list positions include the header.
            if (countMap.get(s) != null) {
                int pos = countMap.get(s);
                mContactListView.setSelection(pos + mContactListView.getHeaderViewsCount());
            }
        }
    }

    /**
     * 模糊匹配联系人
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
            // An empty trimmed keyword restores the full list; otherwise checkResult refills
            // mContactBeanList in place. The letter bar and select-all box are shown only when no
            // keyword is set.
            mContactBeanList.clear();
            if(!TextUtils.isEmpty(s.toString().trim())){
                checkResult(s.toString().trim(), dto,mContactBeanList,allCountMap, allSections);
            }else{
                mContactBeanList.addAll(dto);
            }
            showHeadView(TextUtils.isEmpty(s.toString().trim()));
            adapter.setList(mContactBeanList);
            adapter.notifyDataSetChanged();

        }
    }

    /**
     * 获取字母 s 开头的位置和有哪些列表
     *
     * @param data
     */
    private void getLetterLocationMap(List<DeptmentMemberDTO> data) {
        // Example: sorted initials A, A, B, C, C give allCountMap {A=0, B=2, C=3} and allSections
        // [A, B, C].
        allCountMap = new HashMap<>();
        allSections = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            // Stores each member's index in the sorted full list.
            data.get(i).tag = i;
            String currentStr = PinyinUtils.getFirstLetter(data.get(i).getRealName());
            String previewStr = (i - 1) >= 0 ? PinyinUtils.getFirstLetter(data.get(i - 1).getRealName()) : "";
            if (!previewStr.equals(currentStr)) {
                String name = PinyinUtils.getFirstLetter(data.get(i).getRealName());
                allCountMap.put(name, i);
                allSections.add(name);
            }
        }
    }

    /**
     * 搜索关键字为空时显示字母索引和全选框，否则隐藏
     *
     * @param show
     */
    private void showHeadView(boolean show) {
        if (view != null) {
            if (show) {
                mLetterListView.setVisibility(View.VISIBLE);
                allBox.setVisibility(View.VISIBLE);
            } else {
                mLetterListView.setVisibility(View.GONE);
                allBox.setVisibility(View.GONE);
            }
            adapter.setShow(show);
        }
    }

    /**
     * 从data中过滤查找key相关的匹配结果数据
     *
     * @param keyword          关键字
     * @param data             原始数据
     * @param result           存储匹配数据
     * @param mCountMap        key是索引标识字母，value是匹配的字母在data的开始位置
     * @param mAllFirstLetters data中名字的首字母
     */
    private List<DeptmentMemberDTO> checkResult(String keyword, List<DeptmentMemberDTO> data,List<DeptmentMemberDTO> result, Map<String, Integer> mCountMap, List<String> mAllFirstLetters) {
        // result is cleared before any match is added, so a returned empty list means no match.
        if (data == null || mAllFirstLetters.size() == 0 || result == null) {
            return null;
        }
        if(result.size()>0){
            result.clear();
        }
        if (mCountMap == null || mCountMap.size() == 0 || mAllFirstLetters == null || mAllFirstLetters.size() == 0) {
            return result;
        }
        // A numeric keyword is matched as a substring of each mobile number over the whole list.
        if(PinyinUtils.isNumeric(keyword)){
            for(int i=0;i<data.size();i++){
                if(data.get(i).getMobilephone().contains(keyword)){
                    result.add(data.get(i));
                }
            }
        }else {
        // Only the run for the keyword's initial is scanned: with the index above, an initial C
        // gives startPos 3 and, as C is the last section, endPos 5; an initial B gives 2 to 3.
        String mLetter = PinyinUtils.getFirstLetter(keyword);
        if (mCountMap.containsKey(mLetter)) {
            int startPos = mCountMap.get(mLetter);
            int endPos;
            int currentIndex = mAllFirstLetters.indexOf(mLetter);
            if (currentIndex == mAllFirstLetters.size() - 1) {
                endPos = data.size(); //表示mLetter是最后一个，后面没有其它字母了
            } else {
                endPos = mCountMap.get(mAllFirstLetters.get(currentIndex + 1));
            }
            // Chinese text matches by name substring, a single other character keeps the whole
            // run, and longer input matches the full pinyin or its initials.
            if(PinyinUtils.isChinese(keyword)){
                for (int i = startPos; i < endPos; i++) {
                    if(data.get(i).getRealName().contains(keyword)){
                        result.add(data.get(i));
                    }
                }
            }else{
                if (keyword.length() == 1) {
                    for (int i = startPos; i < endPos; i++) {
                        result.add(data.get(i));
                    }
                } else {
                    for (int i = startPos; i < endPos; i++) {
                        String pinyin = PinyinUtils.getPinyin(data.get(i).getRealName());
                        String firstLetter = PinyinUtils.getPinyinInitials(data.get(i).getRealName());
                        if (pinyin.contains(keyword) || firstLetter.contains(keyword)) {
                            result.add(data.get(i));
                        }
                    }
                }
            }
        }
        }
        return result;
    }

    Comparator<DeptmentMemberDTO> comparator = new Comparator<DeptmentMemberDTO>() {
        @Override
        public int compare(DeptmentMemberDTO lhs, DeptmentMemberDTO rhs) {
            return compareByRealName(lhs, rhs);
        }


        // Orders by name initial only; as Collections.sort is stable, members sharing an initial
        // keep their incoming order.
        public int compareByRealName(DeptmentMemberDTO lhs, DeptmentMemberDTO rhs) {
            String name1 = PinyinUtils.getFirstLetter(lhs.getRealName());
            String name2 = PinyinUtils.getFirstLetter(rhs.getRealName());
            int comResult = name1.compareTo(name2);
            if (comResult == 0) {
                comResult = name1.compareTo(name2);
            }
            return comResult;
        }

    };




}
