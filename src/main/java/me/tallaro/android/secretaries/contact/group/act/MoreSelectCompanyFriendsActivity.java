/*
 * Lets the user pick company members by ticking whole departments, ticking all, opening one
 * department to pick people, or searching by phone digits, Chinese characters or pinyin.
 * Department data comes either from the launching intent, with prior sum and count, or from
 * StructManageImpl's root list, which is converted, sorted by pinyin sort key and indexed into
 * per-letter sections for search. allDTO holds the department entities, and dto is a second list
 * over the same entity objects that feeds mAdapter, so flags changed through either list show in
 * both. count tracks selected members and sum the total; each selection path refreshes the count
 * label, the confirm button text and the select-all box, with tag set so that box change is not
 * treated as a user action. Confirming returns allDTO with RESULT_OK.
 */
package me.tallaro.android.secretaries.contact.group.act;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.adapter.AdapterViewHolder;
import me.tallaro.android.secretaries.adapter.QuickAdapter;
import me.tallaro.android.secretaries.base.h5.entity.DeptmentMemberDTO;
import me.tallaro.android.secretaries.common.CmTitleBarActivity;
import me.tallaro.android.secretaries.common.DataCallback;
import me.tallaro.android.secretaries.common.ToastUtils;
import me.tallaro.android.secretaries.common.Tppe;
import me.tallaro.android.secretaries.contact.friends.view.SelectMemberCompt;
import me.tallaro.android.secretaries.contact.group.entity.GroupDeptmentListEntity;
import me.tallaro.android.secretaries.tools.PinyinUtils;
import me.tallaro.android.secretaries.work.struct.data.DeptmentListEntity;
import me.tallaro.android.secretaries.work.struct.data.DeptmentMemberEntity;
import me.tallaro.android.secretaries.work.struct.sync.StructManageImpl;
import me.tallaro.fontmanager.widgets.FontButton;
import me.tallaro.fontmanager.widgets.FontEditText;
import me.tallaro.fontmanager.widgets.FontTextView;

public class MoreSelectCompanyFriendsActivity extends CmTitleBarActivity implements AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener {

    @Bind(R.id.tv_title_name)
    FontTextView tvTitle;
    @Bind(R.id.input_name)
    FontEditText inputName;
    @Bind(R.id.lv_department)
    ListView lvDepartment;
    @Bind(R.id.lv_member)
    ListView lvMember;
    @Bind(R.id.person_number)
    FontTextView person;
    @Bind(R.id.btn_sure)
    FontButton sure;
    /**
     * mAdapter shows dto in lvDepartment; myAdapter shows search results in lvMember.
     */
    private QuickAdapter<GroupDeptmentListEntity> mAdapter;
    private QuickAdapter<DeptmentMemberDTO> myAdapter;
    /**
     * allDTO is the master list returned on confirm; dto holds the same entities for the adapter
     * and is rebuilt with clear and addAll after changes.
     */
    private List<GroupDeptmentListEntity> allDTO;
    private List<GroupDeptmentListEntity> dto;
    /**
     * sum is the total member count, from the intent's "sum" extra or the size of getAllMember's
     * result; count is the number of members currently selected.
     */
    private int sum;
    private int count = 0;
    /**
     * allBox lives in the header view inflated in initView; view is kept so showHeadView can check
     * that the header exists.
     */
    private CheckBox allBox;
    private View view;
    /**
     * tag is true while the code itself calls allBox.setChecked, so onCheckedChanged ignores that
     * change instead of selecting or clearing every member.
     */
    private boolean tag = false;
    /**
     * Adapter position of the department opened in MoreSelectStaffActivity, read back in
     * onActivityResult.
     */
    private int position = 0;
    /**
     * Shared result list filled by search and shown by myAdapter; onItemClick indexes it by row
     * position, so it must match what lvMember shows.
     */
    private List<DeptmentMemberDTO> searchList = new ArrayList<>();

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_more_select_company_friends;
    }


    @Override
    protected void onTitleInited(Bundle savedInstanceState) {
        setCmTitle(getString(R.string.select_company_friends));
        // initView must run first because the code below uses allBox and the adapters it creates.
        initView();
        // A list passed by the caller is reused with its counts; without one, the departments are
        // fetched.
        allDTO = getIntent().getParcelableArrayListExtra("department_list");
        if (allDTO != null) {
            sum = getIntent().getIntExtra("sum", 0);
            count = getIntent().getIntExtra("count", 0);
            // Guarded by tag so this initial state doesn't reach the select-all handler. The box
            // is checked only when every member is selected and there is at least one; sum 0 and
            // count 0 leave it unchecked.
            tag = true;
            allBox.setChecked((sum == count && sum != 0));
            tag = false;
            // Members are sorted by pinyin sort key before indexing because getLetterLocationMap
            // records where each key first appears and search scans each key's run.
            for (GroupDeptmentListEntity listEntity : allDTO) {
                Collections.sort(listEntity.getMemberEntities(), comparator);
                getLetterLocationMap(listEntity, listEntity.getMemberEntities());
            }

            dto = new ArrayList<GroupDeptmentListEntity>();
            dto.addAll(allDTO);
            setViews(dto);
        } else {
            requestRootList();
        }
    }


    private void initView() {
        // The span colors the first three characters of the heading with colorPrimary.
        SpannableString spString = new SpannableString("通讯录-组织架构");
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary));
        spString.setSpan(foregroundColorSpan, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTitle.setText(spString);
        inputName.addTextChangedListener(new SearchTextWatcher());
        // The select-all header is inflated without a parent and added to the department list
        // before setAdapter is called.
        view = LayoutInflater.from(this).inflate(R.layout.view_list_seek_head_one, null);
        allBox = (CheckBox) view.findViewById(R.id.select_all_one);
        allBox.setOnCheckedChangeListener(this);
        lvDepartment.addHeaderView(view);

        mAdapter = new QuickAdapter<GroupDeptmentListEntity>(this, R.layout.view_item_department_lv_more) {
            @Override
            protected void convert(final AdapterViewHolder holder, final GroupDeptmentListEntity entity) {

                holder.setText(R.id.tv_department_name, entity.getDepartmentName());

                // The member count is loaded for each row as it binds, and the callback writes
                // into the holder captured at bind time; on failure the text is left as it was.
                StructManageImpl.getInstance().getDepartmentMember(entity.getId(), new DataCallback<DeptmentMemberEntity>() {
                    @Override
                    public void success(List<DeptmentMemberEntity> data) {
                        holder.setText(R.id.tv_department_number, getString(R.string.department_people, data.size()));
                    }

                    @Override
                    public void fail(Throwable throwable) {

                    }
                });

                // The tick image reflects entity.isSelected; tapping it toggles the department
                // through setPersonNumber, which cascades to its members and updates the counts.
                final ImageView select = (ImageView) holder.getView().findViewById(R.id.select_box);
                if (entity.isSelected) {
                    select.setImageResource(R.mipmap.check_box_true);
                } else {
                    select.setImageResource(R.mipmap.check_box_false);
                }
                select.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        setPersonNumber(!entity.isSelected, holder.getPosition());
                    }
                });

                // Opening a row passes the department's members to MoreSelectStaffActivity, and
                // position is saved so onActivityResult knows which dto entry to update.
                holder.getView().findViewById(R.id.layout_item).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(MoreSelectCompanyFriendsActivity.this, MoreSelectStaffActivity.class);
                        intent.putExtra("department_name", entity.getDepartmentName());
                        intent.putParcelableArrayListExtra("department_member_list", (ArrayList<? extends Parcelable>) entity.getMemberEntities());
                        startActivityForResult(intent, Tppe.AddressType.REQUEST_DEPTMENT_MEMBER_AREA);
                        position = holder.getPosition();
                    }
                });

            }
        };
        lvDepartment.setAdapter(mAdapter);

        // Search result rows are SelectMemberCompt views filled from the member DTO and its
        // position.
        myAdapter = new QuickAdapter<DeptmentMemberDTO>(this, R.layout.compt_select_member) {
            @Override
            protected void convert(AdapterViewHolder holder, DeptmentMemberDTO deptmentMemberDTO) {
                ((SelectMemberCompt) holder.getView()).setDeptmentMemberData(deptmentMemberDTO, holder.getPosition());
            }
        };
        lvMember.setAdapter(myAdapter);
        lvMember.setOnItemClickListener(this);
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // search adds the member objects held by the departments, so this toggle changes allDTO
        // too, and updatepament then recounts from it.
        searchList.get(position).isSelect = !searchList.get(position).isSelect;
        myAdapter.notifyDataSetChanged();

        updatepament();

    }

    /**
     * Recomputes count from scratch over every member in allDTO and marks a department selected
     * only when all its members are selected; departments with no members are skipped and keep
     * their flag. Example: members selected as [true, false, true] add 2 to count and leave the
     * department unselected.
     */
    private void updatepament() {
        count = 0;
        GroupDeptmentListEntity entity;
        DeptmentMemberDTO memberDTO;
        for (int i = 0; i < allDTO.size(); i++) {
            entity = allDTO.get(i);
            List<DeptmentMemberDTO> deptmentMemberEntities = entity.getMemberEntities();
            if (deptmentMemberEntities == null || deptmentMemberEntities.size() == 0) {
                continue;
            }
            allDTO.get(i).isSelected = true;
            for (int k = 0; k < deptmentMemberEntities.size(); k++) {
                memberDTO = deptmentMemberEntities.get(k);
                if (memberDTO.isSelect) {
                    count++;
                } else {
                    allDTO.get(i).isSelected = false;
                }
            }
        }

        person.setText(count + "");
        sure.setText(String.format(getString(R.string.sure), count, sum));
        // The select-all box follows whether count reached sum, with tag set so this is not
        // handled as a click.
        tag = true;
        if (sum == count) {
            allBox.setChecked(true);
        } else {
            allBox.setChecked(false);
        }
        tag = false;

        // Rebuilding dto and the adapter redraws the department rows with the new flags.
        dto.clear();
        dto.addAll(allDTO);
        mAdapter.clear();
        mAdapter.addAll(dto);

    }


    /**
     * Sets the department flag and cascades it to each member. The local sum counts only members
     * whose flag actually changed, so count moves by that exact amount. Example: 5 members with 2
     * selected, then selecting the department changes 3, so count rises by 3.
     */
    private void setPersonNumber(boolean isSelected, int position) {
        dto.get(position).isSelected = isSelected;
        int sum = 0;
        //联动
        for (int i = 0; i < dto.get(position).getMemberEntities().size(); i++) {
            if (dto.get(position).getMemberEntities().get(i).isSelect != isSelected) {
                dto.get(position).getMemberEntities().get(i).isSelect = isSelected;
                sum++;
            }
        }

        if (isSelected) {
            count += sum;

        } else {
            count -= sum;
        }
        mAdapter.clear();
        mAdapter.addAll(dto);

        // Count is held at zero or above before it is displayed.
        count = count >= 0 ? count : 0;
        this.person.setText(count + "");
        sure.setText(String.format(getString(R.string.sure), count, this.sum));

        tag = true;
        // When count equals a zero total, the box is checked only if every department flag is set;
        // otherwise it is checked whenever count equals sum.
        if (this.sum == count) {
            if (this.sum == 0) {
                boolean flag = true;
                for (int i = 0; i < dto.size(); i++) {
                    if (!dto.get(i).isSelected) {
                        flag = false;
                        break;
                    }
                }
                allBox.setChecked(flag);
            } else {
                allBox.setChecked(true);
            }
        } else {
            allBox.setChecked(false);
        }
        tag = false;

    }


    private void requestRootList() {
        // The loading indicator stays up until either callback runs.
        showLoading();
        StructManageImpl.getInstance().getRootList(new DataCallback<DeptmentListEntity>() {
            @Override
            public void success(List<DeptmentListEntity> data) {
                dismissLoading();
                // Each fetched department is copied into a GroupDeptmentListEntity with its id,
                // name, level and parent id, and its members are copied field by field into
                // DeptmentMemberDTOs.
                allDTO = new ArrayList<GroupDeptmentListEntity>();
                for (int i = 0; i < data.size(); i++) {
                    GroupDeptmentListEntity entity = new GroupDeptmentListEntity();
                    entity.setDepartmentName(data.get(i).getDepartmentName());
                    entity.setId(data.get(i).getId());
                    entity.setLevel(data.get(i).getLevel());
                    entity.setParentId(data.get(i).getParentId());
                    List<DeptmentMemberDTO> deptmentMemberEntities = new ArrayList<DeptmentMemberDTO>();
                    List<DeptmentMemberEntity> memberEntities = data.get(i).getMemberEntities();
                    for (int j = 0; j < memberEntities.size(); j++) {
                        DeptmentMemberDTO deptmentMemberDTO = new DeptmentMemberDTO();
                        deptmentMemberDTO.setId(memberEntities.get(j).getId());
                        deptmentMemberDTO.setDepartmentId(memberEntities.get(j).getDepartmentId());
                        deptmentMemberDTO.setMobilephone(memberEntities.get(j).getMobilephone());
                        deptmentMemberDTO.setDepartRole(memberEntities.get(j).getDepartRole());
                        deptmentMemberDTO.setJob(memberEntities.get(j).getJob());
                        deptmentMemberDTO.setIcon(memberEntities.get(j).getIcon());
                        deptmentMemberDTO.setRealName(memberEntities.get(j).getRealName());
                        deptmentMemberDTO.setProportion(memberEntities.get(j).getProportion());
                        deptmentMemberEntities.add(deptmentMemberDTO);
                    }
                    // Sorting must come before getLetterLocationMap, whose section start indexes
                    // refer to positions in this sorted list.
                    Collections.sort(deptmentMemberEntities, comparator);
                    entity.setMemberEntities(deptmentMemberEntities);
                    getLetterLocationMap(entity, deptmentMemberEntities);
                    allDTO.add(entity);
                }
                // The total is fetched separately, and sum changes only inside this success
                // callback; on failure it keeps its previous value.
                StructManageImpl.getInstance().getAllMember(new DataCallback<DeptmentMemberEntity>() {
                    @Override
                    public void success(List<DeptmentMemberEntity> data) {
                        sum = data == null ? 0 : data.size();
                    }

                    @Override
                    public void fail(Throwable throwable) {

                    }
                });

                // dto starts as a copy of allDTO holding the same entity objects.
                dto = new ArrayList<GroupDeptmentListEntity>();
                dto.addAll(allDTO);
                setViews(dto);
            }

            @Override
            public void fail(Throwable throwable) {
                dismissLoading();
                // On failure the error message is shown as a toast.
                ToastUtils.show(getApplication(), throwable.getMessage());
            }
        });
    }

    /**
     * Loads the departments into the adapter and shows the count, plus count and sum formatted
     * into the confirm button's string; a null list changes nothing.
     */
    private void setViews(List<GroupDeptmentListEntity> entities) {
        if (entities != null) {
            mAdapter.clear();
            mAdapter.addAll(entities);
            person.setText(count + "");
            sure.setText(String.format(getString(R.string.sure), count, sum));
        }
    }

    /**
     * Bound through the ViewBinder; only the confirm button is handled.
     */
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
        // The cast holds because allDTO is built here as an ArrayList or comes from
        // getParcelableArrayListExtra, which returns one.
        intent.putParcelableArrayListExtra("department_list", (ArrayList<? extends Parcelable>) allDTO);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * A user toggle of select-all sets every department and member flag, and count becomes sum
     * when checked or 0 when cleared; it is ignored while tag is true. Refilling the adapter from
     * dto shows the change because dto holds the same entities.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean ischecked) {
        if (!tag) {
            switch (compoundButton.getId()) {
                case R.id.select_all_one:
                    if (ischecked) {
                        for (int i = 0; i < allDTO.size(); i++) {
                            allDTO.get(i).isSelected = true;
                            for (int k = 0; k < allDTO.get(i).getMemberEntities().size(); k++) {
                                allDTO.get(i).getMemberEntities().get(k).isSelect = true;
                            }
                        }
                        count = sum;
                    } else {
                        for (int i = 0; i < allDTO.size(); i++) {
                            allDTO.get(i).isSelected = false;
                            for (int k = 0; k < allDTO.get(i).getMemberEntities().size(); k++) {
                                allDTO.get(i).getMemberEntities().get(k).isSelect = false;
                            }
                        }
                        count = 0;
                    }
                    person.setText(count + "");
                    sure.setText(String.format(getString(R.string.sure), count, sum));
                    mAdapter.clear();
                    mAdapter.addAll(dto);
                    break;
            }
        }
    }


    /**
     * The select-all box is hidden while a search query is active; the flag is true when the query
     * is empty.
     */
    private void showHeadView(boolean flag) {
        if (view != null) {
            if (flag) {
                allBox.setVisibility(View.VISIBLE);
            } else {
                allBox.setVisibility(View.GONE);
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
        public void afterTextChanged(Editable editable) {
            // searchList is cleared on each edit, so an empty query leaves the member adapter
            // empty.
            searchList.clear();

            // A non-empty trimmed query shows matches in lvMember. An empty one restores the
            // department list from allDTO, which picks up any selections made while searching.
            if (!TextUtils.isEmpty(editable.toString().trim())) {
                search(allDTO, searchList, editable.toString().trim());

                lvMember.setVisibility(View.VISIBLE);
                lvDepartment.setVisibility(View.GONE);


            } else {
                dto.clear();
                lvMember.setVisibility(View.GONE);
                lvDepartment.setVisibility(View.VISIBLE);
                dto.addAll(allDTO);
                mAdapter.clear();
                mAdapter.addAll(dto);
            }
            myAdapter.clear();
            myAdapter.addAll(searchList);
            showHeadView(TextUtils.isEmpty(editable.toString().trim()));

        }
    }


    /**
     * Fills and returns the given list, clearing it first. With no departments or no list given,
     * it returns null; only the local reference is set to null, so the caller's list stays as it
     * was.
     */
    private List<DeptmentMemberDTO> search(List<GroupDeptmentListEntity> listEntities, List<DeptmentMemberDTO> searchList, String string) {


        if (listEntities == null || listEntities.size() == 0 || searchList == null) {
            searchList = null;
        } else {
            List<DeptmentMemberDTO> memberTemp;
            if (searchList.size() > 0) {
                searchList.clear();
            }
            GroupDeptmentListEntity entity;
            DeptmentMemberDTO memberDTO;
            // An all-digit query matches members whose mobile number contains it, across all
            // departments.
            if (PinyinUtils.isNumeric(string)) {

                for (int i = 0; i < listEntities.size(); i++) {
                    entity = listEntities.get(i);
                    memberTemp = entity.getMemberEntities();
                    if (memberTemp != null && memberTemp.size() > 0) {


                        for (int k = 0; k < memberTemp.size(); k++) {
                            memberDTO = memberTemp.get(k);
                            if (memberDTO.getMobilephone().contains(string)) {
                                searchList.add(memberTemp.get(k));
                            }
                        }
                    }
                }
            } else {
                // Any other query is reduced to its sort key, which picks one section per
                // department, from allCountMap's start index up to the next section's start, or
                // the end of the list for the last section. Example: sections [A, B, D] starting
                // at {A:0, B:3, D:7} with 9 members; key B scans 3 to 6, and key D scans 7 to 8.
                String letter = PinyinUtils.toSortKey(string);

                for (int i = 0; i < listEntities.size(); i++) {

                    if (listEntities.get(i).allCountMap == null || listEntities.get(i).allSections == null
                            || listEntities.get(i).allCountMap.size() == 0 || listEntities.get(i).allSections.size() == 0) {
                        continue;
                    }

                    if (!listEntities.get(i).allCountMap.containsKey(letter)) {
                        continue;
                    }
                    int section = listEntities.get(i).allCountMap.get(letter);
                    int position = listEntities.get(i).allSections.indexOf(letter);
                    int nextSection = 0;
                    if (position != listEntities.get(i).allSections.size() - 1) {
                        String nextLetter = listEntities.get(i).allSections.get(position + 1);
                        nextSection = listEntities.get(i).allCountMap.get(nextLetter);
                    } else {
                        nextSection = listEntities.get(i).getMemberEntities().size();
                    }

                    List<DeptmentMemberDTO> columnList = listEntities.get(i).getMemberEntities();
                    // For Chinese input, a member is kept when the real name contains the typed
                    // text.
                    if (PinyinUtils.isChinese(string)) {
                        for (int j = section; j < nextSection; j++) {
                            DeptmentMemberDTO countryDto = columnList.get(j);
                            if (countryDto.getRealName().contains(string)) {//中文判断只判断名字中是否含有输入的汉字
                                searchList.add(columnList.get(j));
                            }
                        }
                    } else if (string.length() == 1) {
                        for (int j = section; j < nextSection; j++) {
                            searchList.add(columnList.get(j));
                        }
                    } else {//如果不是中文，则做英文处理
                        for (int k = section; k < nextSection; k++) {
                            DeptmentMemberDTO countryDto = columnList.get(k);
                            String name = countryDto.getRealName();
                            String pinyin = PinyinUtils.toPinyin(name);
                            String pinyinInitials = PinyinUtils.toPinyinInitials(name);
                            if (pinyin.contains(string) || pinyinInitials.contains(string)) {
                                searchList.add(columnList.get(k));
                            }
                        }
                    }
                }
            }
        }
        return searchList;

    }


    /**
     * Handles the return from MoreSelectStaffActivity: the edited member list and its selected
     * count, read from "count" into a local sum that hides the field.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case Tppe.AddressType.REQUEST_DEPTMENT_MEMBER_AREA:
                    List<DeptmentMemberDTO> childMembers = data.getParcelableArrayListExtra("department_member_list");
                    int sum = data.getIntExtra("count", 0);
                    // If the department was not fully selected, its previously selected members
                    // are subtracted and the returned count is added before the list is replaced.
                    // Example: 2 of 6 selected before and 5 returned gives count - 2 + 5; the
                    // department becomes selected when the returned count equals its size.
                    if (!dto.get(position).isSelected) {
                        int size = 0;
                        for (int i = 0; i < dto.get(position).getMemberEntities().size(); i++) {
                            if (dto.get(position).getMemberEntities().get(i).isSelect) {
                                size++;
                            }
                        }
                        dto.get(position).setMemberEntities(childMembers);
                        count = count - size + sum;
                        if (sum == dto.get(position).getMemberEntities().size()) {
                            //联动
                            dto.get(position).isSelected = true;
                        }
                        mAdapter.clear();
                        mAdapter.addAll(dto);
                    } else {

                        // If the department was fully selected, only a smaller returned count
                        // changes anything. Example: 6 members with 4 returned lowers count by 2
                        // and clears the flag; returning all 6 leaves the department untouched.
                        if (sum < dto.get(position).getMemberEntities().size()) {
                            dto.get(position).isSelected = false;
                            count = count - (dto.get(position).getMemberEntities().size() - sum);
                            dto.get(position).setMemberEntities(childMembers);
                            mAdapter.clear();
                            mAdapter.addAll(dto);
                        }
                    }

                    person.setText(count + "");
                    sure.setText(String.format(getString(R.string.sure), count, this.sum));
                    break;

                default:
                    break;
            }
        }
        // super runs for every request, including results that are not OK.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds the per-department section index used by search, and expects members already sorted
     * so equal sort keys sit together. Each member's tag is set to its index, and each time a
     * member's key differs from the previous member's, its index is recorded as that key's start.
     * Example: keys [A, A, B, C, C] give allCountMap {A:0, B:2, C:3} and allSections [A, B, C].
     */
    private void getLetterLocationMap(final GroupDeptmentListEntity groupDeptmentListEntity, final List<DeptmentMemberDTO> deptmentMemberEntities) {

        HashMap<String, Integer> allCountMap = new HashMap<>();
        ArrayList<String> allSections = new ArrayList<>();
        for (int i = 0; i < deptmentMemberEntities.size(); i++) {

            deptmentMemberEntities.get(i).tag = i;

            String name = deptmentMemberEntities.get(i).getRealName();
            String currentLetter = PinyinUtils.toSortKey(name);

            int preIndex = i - 1;
            String preLetter = "";
            if (preIndex >= 0) {
                String preName = deptmentMemberEntities.get(preIndex).getRealName();
                preLetter = PinyinUtils.toSortKey(preName);
            }

            if (!preLetter.equals(currentLetter)) {
                String theSection = PinyinUtils.toSortKey(deptmentMemberEntities.get(i).getRealName());
                allCountMap.put(theSection, i);
                allSections.add(theSection);
            }
        }

        groupDeptmentListEntity.allCountMap = allCountMap;
        groupDeptmentListEntity.allSections = allSections;

    }

    /**
     * Orders members by plain string comparison of their pinyin sort keys, the same keys
     * getLetterLocationMap and search use.
     */
    Comparator<DeptmentMemberDTO> comparator = new Comparator<DeptmentMemberDTO>() {
        @Override
        public int compare(DeptmentMemberDTO lhs, DeptmentMemberDTO rhs) {
            return compareRealName(lhs, rhs);
        }

        public int compareRealName(DeptmentMemberDTO objLhs, DeptmentMemberDTO objRhs) {
            String lhs = PinyinUtils.toSortKey(objLhs.getRealName());
            String rhs = PinyinUtils.toSortKey(objRhs.getRealName());
            int result = lhs.compareTo(rhs);
            if (result == 0) {
                result = lhs.compareTo(rhs);
            }
            return result;
        }
    };

}
