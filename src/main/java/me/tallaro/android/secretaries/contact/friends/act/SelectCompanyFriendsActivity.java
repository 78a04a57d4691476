/*
 * Lets the user pick a colleague from the company department structure, either to send that
 * person's card or, when a file was passed in, to send the file. On start it loads every
 * department through StructManageImpl and converts each member to a DTO. It then sorts each
 * department's members by first letter and records where each letter's run begins. After that it
 * shows the department list. Typing in the search box switches to a flat member list, filtered by
 * phone digits, Chinese name or pinyin, and the letter runs limit the pinyin scan to one block per
 * department. Tapping a result opens a confirmation dialog that either posts a SendCardEvent or
 * sends a file request whose result goes to the IM helper.
 */
package me.tallaro.android.secretaries.contact.friends.act;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.adapter.AdapterViewHolder;
import me.tallaro.android.secretaries.adapter.QuickAdapter;
import me.tallaro.android.secretaries.base.h5.entity.DeptmentMemberDTO;
import me.tallaro.android.base.dialog.CmDialogFragment;
import me.tallaro.android.secretaries.common.CmTitleBarActivity;
import me.tallaro.android.secretaries.common.DataCallback;
import me.tallaro.android.secretaries.common.ToastUtils;
import me.tallaro.android.secretaries.contact.friends.event.SendCardEvent;
import me.tallaro.android.secretaries.contact.friends.data.UsedContactEntity;
import me.tallaro.android.secretaries.contact.friends.view.SelectMemberCompt;
import me.tallaro.android.secretaries.contact.group.entity.GroupDeptmentListEntity;
import me.tallaro.android.secretaries.login.mtop.MtopInfoCallback;
import me.tallaro.android.secretaries.login.mtop.MtopRequestSender;
import me.tallaro.android.secretaries.tools.JsonHelper;
import me.tallaro.android.secretaries.tools.PinyinUtils;
import me.tallaro.android.secretaries.work.secretdisk.data.SendFileEntity;
import me.tallaro.android.secretaries.work.secretdisk.request.SendFileRequest;
import me.tallaro.android.secretaries.work.struct.data.DeptmentListEntity;
import me.tallaro.android.secretaries.work.struct.data.DeptmentMemberEntity;
import me.tallaro.android.secretaries.work.struct.sync.StructManageImpl;
import me.tallaro.fontmanager.widgets.FontEditText;
import me.tallaro.fontmanager.widgets.FontTextView;
import me.tallaro.im.ImHelper;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

/**
 * Acts as its own item-click listener for the search-result list, while department rows set their
 * own click handlers inside the adapter.
 */
public class SelectCompanyFriendsActivity extends CmTitleBarActivity implements AdapterView.OnItemClickListener {

    @Bind(R.id.tv_title_name)
    FontTextView tvTitle;
    @Bind(R.id.input_name)
    FontEditText inputName;
    @Bind(R.id.lv_department)
    ListView lvDepartment;
    @Bind(R.id.lv_member)
    ListView lvMember;

    /**
     * Adapter for the department list; its rows are the groups built in requestRootList.
     */
    private QuickAdapter<GroupDeptmentListEntity> mAdapter;
    /**
     * Adapter for the search-result list, refilled from searchList after every text change.
     */
    private QuickAdapter<DeptmentMemberDTO> myAdapter;

    /**
     * Departments with sorted members and letter-index data; it stays null until requestRootList
     * succeeds.
     */
    private List<GroupDeptmentListEntity> allDTO;
    /**
     * Filled in place by search; onItemClick indexes it by list position, so it must match exactly
     * what myAdapter was last filled with.
     */
    private List<DeptmentMemberDTO> searchList = new ArrayList<>();

    /**
     * The file to send, taken from the launching intent's "file" extra; when it is null, tapping a
     * member sends a card instead.
     */
    private SendFileEntity sendFileEntity;

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_select_company_friends;
    }

    @Override
    protected void onTitleInited(Bundle bundle) {
        setCmTitle(getString(R.string.select_company_friends));
        // Read before the lists exist, so every later tap sees whether a file is being sent.
        sendFileEntity = getIntent().getParcelableExtra("file");
        initView();
        // Loading starts only after initView, because setViews fills mAdapter.
        requestRootList();
    }

    private void initView() {
        SpannableString spannableString = new SpannableString("通讯录-组织架构");
        // Colours characters 0 to 2 with the primary colour; the span end index 3 is exclusive.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)), 0,3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTitle.setText(spannableString);
        inputName.addTextChangedListener(new SearchTextWatcher());
        mAdapter = new QuickAdapter<GroupDeptmentListEntity>(this, R.layout.item_department_lv) {

            @Override
            protected void convert(final AdapterViewHolder holder, final GroupDeptmentListEntity group) {
                holder.setText(R.id.tv_department_name, group.getDepartmentName());

                    // The count is fetched again on every bind and written into this holder when
                    // the callback returns; a failure leaves the count text unchanged.
                    StructManageImpl.getInstance().getDepartmentMember(group.getId(), new DataCallback<DeptmentMemberEntity>() {
                        @Override
                        public void success(List<DeptmentMemberEntity> list) {
                            holder.setText(R.id.tv_department_number, getString(R.string.department_people,list.size()));
                        }

                        @Override
                        public void fail(Throwable throwable) {

                        }
                    });

                // Each bind resets the check mark to hidden, so it shows only after a tap until
                // the rows are rebound, for example by onResume.
                holder.setImageResource(R.id.iv_select, R.mipmap.check_box_true);

                holder.getView(R.id.iv_select).setVisibility(View.INVISIBLE);
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //部门
                        holder.getView(R.id.iv_select).setVisibility(View.VISIBLE);
                        Intent intent = new Intent(SelectCompanyFriendsActivity.this, SelectStaffActivity.class);
                        intent.putExtra("department_name",group.getDepartmentName());
                        // The cast needs the list to be an ArrayList, which holds for lists set in
                        // requestRootList.
                        intent.putParcelableArrayListExtra("department_member_list", (ArrayList<? extends Parcelable>) group.getMemberEntities());
                        // Forwards the same file extra, which is null when none was passed in.
                        intent.putExtra("file",sendFileEntity);
                        startActivity(intent);
                    }
                });
            }
        };

        lvDepartment.setAdapter(mAdapter);

        myAdapter = new QuickAdapter<DeptmentMemberDTO>(this, R.layout.compt_select_member) {
            @Override
            protected void convert(final AdapterViewHolder holder, final DeptmentMemberDTO member) {
                // The item layout's root view must be a SelectMemberCompt, or this cast throws.
                SelectMemberCompt selectMemberCompt = (SelectMemberCompt) holder.getConvertView();
                selectMemberCompt.setDeptmentMemberData(member, holder.getLayoutPosition());
                // The checkbox is hidden because tapping a result opens a dialog rather than
                // toggling a visible selection.
                selectMemberCompt.getBox().setVisibility(View.GONE);
            }
        };
        lvMember.setAdapter(myAdapter);
        lvMember.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Flips isSelect on the shared DTO; search adds the same objects that the department
        // member lists hold, so the flag changes there too.
        searchList.get(position).isSelect = !searchList.get(position).isSelect;
        if (sendFileEntity != null){

            DeptmentMemberDTO deptmentMember = searchList.get(position);
            // A member whose user id could not be parsed carries id 0 here.
            SendFileDialog(deptmentMember.getRealName(),""+deptmentMember.getId());
        } else {
            DeptmentMemberDTO deptmentMemberDTO = searchList.get(position);
            dialog(deptmentMemberDTO);
        }
    }

    /**
     * Asks the user to confirm sending this member's card. On yes it builds a UsedContactEntity of
     * type "2" from the member's phone, name and id. It then posts that entity on the default
     * EventBus inside a SendCardEvent keyed by the same id, and closes the dialog.
     */
    private void dialog(final DeptmentMemberDTO deptmentMemberDTO) {
        final CmDialogFragment fragment = CmDialogFragment.getInstance(getString(R.string.prompt),
                getString(R.string.send_card_prompt, deptmentMemberDTO.getRealName()),
                getString(R.string.no), getString(R.string.yes));
        fragment.setOnAssistClickListener(new CmDialogFragment.OnAssistClickListener() {
            @Override
            public void onAssistClick() {
                fragment.dismiss();
            }
        });
        fragment.setOnPrimaryClickListener(new CmDialogFragment.OnPrimaryClickListener() {
            @Override
            public void onPrimaryClick() {
                UsedContactEntity usedContactEntity = new UsedContactEntity();
                usedContactEntity.setPhone(deptmentMemberDTO.getMobilephone());
                usedContactEntity.setType("2");
                usedContactEntity.setName(deptmentMemberDTO.getRealName());
                usedContactEntity.setUserId(String.valueOf(deptmentMemberDTO.getId()));

                EventBus.getDefault().post(new SendCardEvent(String.valueOf(deptmentMemberDTO.getId()), usedContactEntity));

                fragment.dismiss();
            }
        });
        fragment.show(getSupportFragmentManager(), "");
    }

    /**
     * Asks the user to confirm sending the file to this user. On yes the file entity is serialized
     * with fastjson and passed to sendFileRequest together with the id.
     */
    private void SendFileDialog(String realname, final String userId) {
        final CmDialogFragment fragment = CmDialogFragment.getInstance(getString(R.string.prompt),
                getString(R.string.send_file_prompt, realname),
                getString(R.string.no), getString(R.string.yes));
        fragment.setOnAssistClickListener(new CmDialogFragment.OnAssistClickListener() {
            @Override
            public void onAssistClick() {
                fragment.dismiss();
            }
        });
        fragment.setOnPrimaryClickListener(new CmDialogFragment.OnPrimaryClickListener() {
            @Override
            public void onPrimaryClick() {
                // Checked again at click time; without a file, yes only closes the dialog.
                if (sendFileEntity != null){
                    sendFileRequest(userId,JSON.toJSON(sendFileEntity).toString());
                }
                fragment.dismiss();
            }
        });
        fragment.show(getSupportFragmentManager(), "");
    }

    /**
     * Shows loading until one of the callbacks runs. On success the data goes through
     * JsonHelper.extract, and a non-null result is sent through ImHelper. A JSONException only
     * prints its stack trace. On error the server message is shown as a toast.
     */
    private void sendFileRequest(String userId, String json) {
        showLoading();
        SendFileRequest sendFileRequest = new SendFileRequest();
        sendFileRequest.setSelectUserId(userId);
        sendFileRequest.setFileJson(json);
        MtopRequestSender.send(sendFileRequest, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String data) {
                dismissLoading();
                try {
                    String extract = JsonHelper.extract(data);
                    if (extract != null) {
                        ImHelper.sendMessage(SelectCompanyFriendsActivity.this, extract);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String code, String message) throws Exception {
                ToastUtils.show(SelectCompanyFriendsActivity.this, message);
                dismissLoading();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Guards against running before initView has created the adapter.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    private void requestRootList() {
        // The loading indicator is dismissed in both callbacks.
        showLoading();

        StructManageImpl.getInstance().getAllDepartment(new DataCallback<DeptmentListEntity>() {
            @Override
            public void success(List<DeptmentListEntity> list) {
                dismissLoading();
                allDTO = new ArrayList<>();
                // Copies each department's fields into a GroupDeptmentListEntity and its members
                // into DTOs.
                for (int i = 0; i < list.size(); i++) {//先把部门对象转换成List
                    GroupDeptmentListEntity rootDt = new GroupDeptmentListEntity();
                    rootDt.setDepartmentName(list.get(i).getDepartmentName());
                    rootDt.setId(list.get(i).getId());
                    rootDt.setLevel(list.get(i).getLevel());
                    rootDt.setParentId(list.get(i).getParentId());

                    List<DeptmentMemberDTO> members = new ArrayList<>();

                    List<DeptmentMemberEntity> entities = list.get(i).getMemberEntities();
                    if (entities != null) {
                        for (int j = 0; j < entities.size(); j++) {
                            DeptmentMemberDTO member = new DeptmentMemberDTO();
                            // A user id that is not a valid long, including a null one since
                            // parseLong throws, becomes 0 rather than aborting the whole load.
                            try {
                                long userId = Long.parseLong(entities.get(j).getUserId());
                                member.setId(userId);
                            } catch (Exception e) {
                                member.setId(0L);
                            }
                            member.setDepartmentId(entities.get(j).getDepartmentId());
                            member.setMobilephone(entities.get(j).getMobilephone());
                            member.setDepartRole(entities.get(j).getDepartRole());
                            member.setJob(entities.get(j).getJob());
                            member.setIcon(entities.get(j).getIcon());
                            member.setRealName(entities.get(j).getRealName());
                            member.setProportion(entities.get(j).getProportion());
                            members.add(member);
                        }
                    }
                    // Sorting must come before getLetterLocationMap, because the map assumes that
                    // members with the same first letter sit next to each other. Example: letters
                    // A, A, B, C, C give the map {A:0, B:2, C:3} and the sections [A, B, C].
                    Collections.sort(members, comparator);
                    rootDt.setMemberEntities(members);
                    //按首字母生成本部门成员位置MAP
                    getLetterLocationMap(rootDt, members);
                    allDTO.add(rootDt);
                }

                setViews(allDTO);
            }

            @Override
            public void fail(Throwable throwable) {
                dismissLoading();
                ToastUtils.show(getApplication(), throwable.getMessage());
            }
        });
    }

    /**
     * 设置list数据
     */
    private void setViews(List<GroupDeptmentListEntity> allDTO) {
        // A null list leaves both lists as they are.
        if (allDTO == null) {
            return;
        }
        // Shows the department view and replaces its content with the freshly built groups.
        lvMember.setVisibility(View.GONE);
        lvDepartment.setVisibility(View.VISIBLE);
        mAdapter.clear();
        mAdapter.addAll(allDTO);
    }

    /**
     * Clears and refills searchList in place. Input made only of digits matches any member whose
     * mobile phone contains it, across all departments. Any other input takes its first letter
     * and, in each department, scans only that letter's block of sorted members.
     */
    private List<DeptmentMemberDTO> search(List<GroupDeptmentListEntity> allDTO, List<DeptmentMemberDTO> searchList, String content) {
        if (allDTO != null && allDTO.size() != 0 && searchList != null) {
            if (searchList.size() > 0) {
                searchList.clear();
            }
            if (PinyinUtils.isNumeric(content)) {
                for (int i = 0; i < allDTO.size(); i++) {
                    List<DeptmentMemberDTO> allMembersList = allDTO.get(i).getMemberEntities();
                    if (allMembersList != null && allMembersList.size() > 0) {
                        for (int k = 0; k < allMembersList.size(); k++) {
                            if (allMembersList.get(k).getMobilephone().contains(content)) {
                                searchList.add(allMembersList.get(k));
                            }
                        }
                    }
                }
            } else {//不是电话号
                String targetCountLetter = PinyinUtils.getFirstLetter(content);
                for (int i = 0; i < allDTO.size(); i++) {
                    if (allDTO.get(i).allCountMap != null && allDTO.get(i).allSections != null &&
                            allDTO.get(i).allCountMap.size() != 0 && allDTO.get(i).allSections.size() != 0) {
                        int startPoint, endPoint;
                        // A department with no members under this letter is skipped.
                        if (allDTO.get(i).allCountMap.containsKey(targetCountLetter)) {
                            startPoint = allDTO.get(i).allCountMap.get(targetCountLetter);
                        } else {
                            continue;
                        }
                        // The block ends where the next section starts, or at the list end for the
                        // last section. Example: sections [A, B, C], map {A:0, B:2, C:3} and 5
                        // members; B scans indices 2 to 2, and C scans 3 to 4.
                        int index = allDTO.get(i).allSections.indexOf(targetCountLetter);
                        if (index != allDTO.get(i).allSections.size() - 1) {
                            String nextLetter = allDTO.get(i).allSections.get(index + 1);
                            endPoint = allDTO.get(i).allCountMap.get(nextLetter);
                        } else {
                            endPoint = allDTO.get(i).getMemberEntities().size();
                        }
                        List<DeptmentMemberDTO> currentAllMembers = allDTO.get(i).getMemberEntities();
                        // Chinese input matches any member in the block whose real name contains
                        // it.
                        if (PinyinUtils.isChinese(content)) {
                            for (int k = startPoint; k < endPoint; k++) {
                                String currentName = currentAllMembers.get(k).getRealName();
                                if (currentName.contains(content)) {
                                    searchList.add(currentAllMembers.get(k));
                                }
                            }
                        } else if (content.length() == 1) {
                            for (int k = startPoint; k < endPoint; k++) {
                                searchList.add(currentAllMembers.get(k));
                            }
                        } else {
                            // Longer input matches either the full pinyin of the name or its
                            // initials as a substring.
                            for (int k = startPoint; k < endPoint; k++) {
                                String currentName = currentAllMembers.get(k).getRealName();
                                String currentPinyin = PinyinUtils.toPinyin(currentName);
                                String currentPinyinCount = PinyinUtils.toPinyinInitials(currentName);
                                if (currentPinyin.contains(content) || currentPinyinCount.contains(content)) {
                                    searchList.add(currentAllMembers.get(k));
                                }
                            }
                        }
                    }
                }
            }
        } else {
            // Only the local parameter becomes null, so the caller's list keeps its cleared state,
            // and null is returned.
            searchList = null;
        }
        return searchList;
    }

    /**
     * Also writes each member's index into tag. A new section begins wherever a member's first
     * letter differs from the previous member's. If one letter formed two separate runs, the map
     * would keep only the later start while allSections listed the letter twice, which is why the
     * members are sorted first.
     */
    private void getLetterLocationMap(GroupDeptmentListEntity departmentDTO, List<DeptmentMemberDTO> list) {
        HashMap<String, Integer> handledCountMap = new HashMap<>();
        ArrayList<String> allSections = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            list.get(i).tag = i;
            // 取首字母
            String letter = PinyinUtils.getFirstLetter(list.get(i).getRealName());

            String currentLetter = "";
            if (i - 1 >= 0) {
                currentLetter = PinyinUtils.getFirstLetter(list.get(i - 1).getRealName());
            }
            if (!currentLetter.equals(letter)) {
                String indexedLetter = PinyinUtils.getFirstLetter(list.get(i).getRealName());
                handledCountMap.put(indexedLetter, i);
                allSections.add(indexedLetter);
            }
        }
        departmentDTO.allCountMap = handledCountMap;
        departmentDTO.allSections = allSections;
    }

    /**
     * Orders members only by the first letter of the real name. Collections.sort is stable, so
     * members that share a letter keep their original order.
     */
    Comparator<DeptmentMemberDTO> comparator = new Comparator<DeptmentMemberDTO>() {
        @Override
        public int compare(DeptmentMemberDTO o1, DeptmentMemberDTO o2) {
            return compareRealNames(o1, o2);
        }

        int compareRealNames(DeptmentMemberDTO o1, DeptmentMemberDTO o2) {
            String realName1 = PinyinUtils.getFirstLetter(o1.getRealName());
            String realName2 = PinyinUtils.getFirstLetter(o2.getRealName());
            int result = realName1.compareTo(realName2);
            if (result == 0) {
                result = realName1.compareTo(realName2);
            }
            return result;
        }
    };

    /**
     * Only afterTextChanged acts; the other two callbacks are empty.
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
            // Cleared first, so results from the previous query never remain when the new one
            // finds nothing.
            searchList.clear();
            // Blank or whitespace-only input restores the department view.
            if (TextUtils.isEmpty(s.toString().trim())) {
                lvMember.setVisibility(View.GONE);
                lvDepartment.setVisibility(View.VISIBLE);
                mAdapter.clear();
                mAdapter.addAll(allDTO);
            } else {
                // The return value is not used, because search fills searchList in place.
                search(allDTO, searchList, s.toString().trim());
                lvMember.setVisibility(View.VISIBLE);
                lvDepartment.setVisibility(View.GONE);
            }
            // Runs in both branches, so the member list is emptied whenever the text is cleared.
            myAdapter.clear();
            myAdapter.addAll(searchList);
        }
    }
}
