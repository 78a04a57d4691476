/*
 * Shows the members of one group chat in a list sorted by the first pinyin letter of each name,
 * with the owner pulled out into a header row, a letter bar for jumping and a search box. initData
 * reads the group id from the intent, fetches members over Mtop and passes them to setViews, which
 * sorts them, removes the owner, refills the adapter's list and builds the letter index that
 * search uses. Two letter indices coexist: countMap, reported by the adapter and used by the
 * letter bar, and allCountMap, built here and used by checkResult. Editing the search box rebuilds
 * the shown list from dto and hides the owner header while a query is present. The title bar's
 * right icon opens a member picker, whose result becomes comma-joined id and phone strings in an
 * add request; on success the list is reloaded and an event is posted.
 */
package me.tallaro.android.secretaries.contact.group.act;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;

import framework.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.base.SecretariesApp;
import me.tallaro.android.secretaries.base.h5.entity.DeptmentMemberDTO;
import me.tallaro.android.secretaries.common.CmTitleBarActivity;
import me.tallaro.android.secretaries.common.ToastUtils;
import me.tallaro.android.secretaries.common.Tppe;
import me.tallaro.android.secretaries.common.utils.PhoneFormatUtils;
import me.tallaro.android.secretaries.common.utils.bitmap.BitmapLoader;
import me.tallaro.android.secretaries.contact.friends.act.FriendsCardActivity;
import me.tallaro.android.secretaries.contact.group.event.GroupMemberAddedEvent;
import me.tallaro.android.secretaries.contact.group.adapter.GroupMemberListAdapter;
import me.tallaro.android.secretaries.contact.group.data.AddressBookListEntity;
import me.tallaro.android.secretaries.contact.group.data.CreateCrowdListEntity;
import me.tallaro.android.secretaries.contact.group.data.CrowdMemberListEntity;
import me.tallaro.android.secretaries.contact.group.entity.AddMemberEntity;
import me.tallaro.android.secretaries.contact.group.request.AddCrowdMemberForOwnerRequest;
import me.tallaro.android.secretaries.contact.group.request.CrowdMemberListRequest;
import me.tallaro.android.secretaries.login.mtop.MtopInfoCallback;
import me.tallaro.android.secretaries.login.mtop.MtopRequestSender;
import me.tallaro.android.secretaries.tools.PinyinUtils;
import me.tallaro.fontmanager.widgets.FontEditText;
import me.tallaro.fontmanager.widgets.FontTextView;
import me.tallaro.android.base.widget.CircleImageView;
import me.tallaro.widgets.LetterView;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 群员列表界面
 */
public class GroupStaffsActivity extends CmTitleBarActivity implements AdapterView.OnItemClickListener
        , GroupMemberListAdapter.OnFristLetterListener {
    @Bind(R.id.lv_contact)
    ListView mContactListView;
    @Bind(R.id.id_letterview)
    LetterView mLetterListView;
    @Bind(R.id.input_name)
    FontEditText InName;
    private GroupMemberListAdapter adapter;
    /**
     * The one list handed to the adapter at construction; every refresh clears and refills it in
     * place, then calls notifyDataSetChanged.
     */
    private List<CrowdMemberListEntity> mContactBeanList = new ArrayList<>();//显示列表
    /**
     * Filled only by the adapter through OnFristLetterListener and read only by the letter bar.
     */
    private Map<String, Integer> countMap; //首字母对应的起始位置
    private List<String> sections;
    /**
     * Built by getLetterLocationMap over the sorted members without the owner; only search reads
     * it, with allSections giving the letter order.
     */
    private Map<String, Integer> allCountMap; //首字母对应的起始位置
    private List<String> allSections;
    /**
     * Owner header row, inflated on the first load and reused on later loads.
     */
    private View view;
    /**
     * Full member list from the last fetch; after setViews it is sorted and lacks the owner, and
     * every search filters from it.
     */
    private List<CrowdMemberListEntity> dto;
    private CreateCrowdListEntity entity;
    /**
     * Set by setViews to the member whose isCrowdMaster is "YES"; if a load has no such member it
     * keeps the earlier value.
     */
    private CrowdMemberListEntity crowdMaster;
    /**
     * Set after a successful add; while true, setViews skips adding the header because the reused
     * view was already added.
     */
    private boolean isAdd;

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_group_staffs;
    }

    @Override
    protected void onTitleInited(Bundle savedInstanceState) {
        setCmTitle(R.string.groupe_member);
        setCmTitleRightIcon(R.mipmap.contacts_ic_add_group_member);
        initView();
        initData();
    }

    /**
     * -1 means the intent carried no group id; both the fetch and the add request are skipped
     * then.
     */
    private long crowdId = -1;

    /**
     * 群成员列表
     */
    private void initView() {
        adapter = new GroupMemberListAdapter(this, mContactBeanList);
        adapter.setBoxVisibility(false);
        adapter.setShow(false);
        // The adapter reports its own letter index back through OnFristLetterListener, which is
        // where countMap comes from.
        adapter.setOnFristLetterListener(this);
        mContactListView.setAdapter(adapter);
        mLetterListView.setOnTouchingLetterChangedListener(new LetterChangeListener());
        mContactListView.setOnItemClickListener(this);
        //搜索
        InName.addTextChangedListener(new SearchTextWatcher());
    }

    /**
     * 获取已建群成员列表
     */
    private void initData() {
        // Also run again after a successful add to reload the list; the intent extra yields the
        // same id each time.
        crowdId = getIntent().getLongExtra("crowdId", -1);
        if (crowdId != -1) {
            showLoading();
            CrowdMemberListRequest crowdMemberListRequest = new CrowdMemberListRequest();
            crowdMemberListRequest.setCrowdId(crowdId);
            MtopRequestSender.send(crowdMemberListRequest, new MtopInfoCallback() {
                @Override
                public void success(MtopResponse response, IMTOPDataObject object, String ret) {
                    dismissLoading();
                    try {
                        // The response's "result" field is a JSON array string that fastjson maps
                        // to entities; any parse failure is swallowed, leaving the shown list
                        // unchanged.
                        JSONObject jsonObject = new JSONObject(ret);
                        String result = jsonObject.getString("result");
                        dto = JSON.parseArray(result, CrowdMemberListEntity.class);
                        setViews(dto);
                    } catch (Exception e) {
                    }
                }

                @Override
                public void error(MtopResponse response, IMTOPDataObject object, String retCode, String retMsg) throws Exception {
                    // On failure only the spinner is dismissed and the server message shown; the
                    // list keeps its previous contents.
                    dismissLoading();
                    ToastUtils.show(getApplication(), retMsg);
                }
            });
        }
    }

    /**
     * Orders members by the first letter PinyinUtils gives for their name; members sharing a
     * letter compare equal, and Collections.sort is stable, so they keep their fetched order.
     */
    Comparator<CrowdMemberListEntity> comparator = new Comparator<CrowdMemberListEntity>() {
        @Override
        public int compare(CrowdMemberListEntity entity1, CrowdMemberListEntity entity2) {
            return compareByName(entity1, entity2);
        }

        public int compareByName(CrowdMemberListEntity entity1, CrowdMemberListEntity entity2) {
            String pinyin1 = PinyinUtils.firstLetter(entity1.getUserName());
            String pinyin2 = PinyinUtils.firstLetter(entity2.getUserName());
            int result = pinyin1.compareTo(pinyin2);
            if (result == 0) {
                result = pinyin1.compareTo(pinyin2);
            }
            return result;
        }
    };

    /**
     * When called from initData, list is the same object as dto, so the sort and owner removal
     * here also change dto, keeping it aligned with allCountMap for search.
     */
    private void setViews(List<CrowdMemberListEntity> list) {
        if (list != null) {
            // Sorting must come before getLetterLocationMap, which assumes members with the same
            // first letter sit next to each other.
            Collections.sort(list, comparator);
            for (int i = 0; i < list.size(); i++) {
                // Only the first member marked "YES" is taken out; the break right after remove
                // stops iterating over the shifted list.
                if (list.get(i).getIsCrowdMaster().equals("YES")) {
                    crowdMaster = list.get(i);
                    list.remove(i);
                    break;
                }
            }
            //群主
            if (view == null) {
                // Inflated only on the first load, so the header's name and icon are those of the
                // owner at that time.
                view = addSpecification(crowdMaster, this);
            }
            // The listener reads the crowdMaster field when clicked, so it opens the card of
            // whoever was owner in the latest load, except for the signed-in user.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //自己不可点击
                    if(crowdMaster.getUserId() != SecretariesApp.getInstance().getUserInfo().getId()){
                        Intent intent = new Intent(getApplication(), FriendsCardActivity.class);
                        intent.putExtra("friends_card_user_id", crowdMaster.getUserId());
                        startActivity(intent);
                    }
                }
            });
            //group owner
            if (!isAdd) {
                // Added as non-selectable, so ListView does not pass header taps to onItemClick;
                // the view's own listener handles them.
                mContactListView.addHeaderView(view, null, false);
            }
            mContactBeanList.clear();
            mContactBeanList.addAll(list);
            //显示数据
            adapter.setSortFirstPinyin(mContactBeanList);
            adapter.notifyDataSetChanged();
            // list now holds the same members in the same order as mContactBeanList, so positions
            // in allCountMap match the shown rows until a search changes them.
            getLetterLocationMap(list);
        }
    }

    /**
     * 群主
     */
    private void showHeadView(boolean hasValue) {
        // Runs after every search edit: a blank query restores the header and letter bar, any
        // other query hides both.
        if (view != null) {
            if (hasValue) {
                view.setVisibility(View.VISIBLE);
                mLetterListView.setVisibility(View.VISIBLE);
                adapter.setShow(false);
                // Re-adds the header only when none is present, using the plain overload, which
                // makes it selectable; onItemClick's index check then ignores its position.
                if (mContactListView.getHeaderViewsCount() == 0) {
                    mContactListView.addHeaderView(view);
                }
            } else {
                view.setVisibility(View.GONE);
                mLetterListView.setVisibility(View.GONE);
                adapter.setShow(false);
                mContactListView.removeHeaderView(view);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // List positions include header rows, so subtracting the header count gives the adapter
        // index; with the owner header shown, position 3 is adapter item 2, and the header itself
        // gives -1, which is skipped.
        int index = position - mContactListView.getHeaderViewsCount();
        if (index >= 0) {
            //自己不可点击
            if (adapter.getItem(index).getUserId() != SecretariesApp.getInstance().getUserInfo().getId()) {
                // Only reached when the tapped member's user id differs from the signed-in user's;
                // opens that member's card by user id.
                Intent intent = new Intent(getApplication(), FriendsCardActivity.class);
                intent.putExtra("friends_card_user_id", adapter.getItem(index).getUserId());
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onTitleRightIconClick() {
        // The picker's answer returns in onActivityResult under this same request code.
        startActivityForResult(new Intent(this, MoreSelectMemberActivity.class), Tppe.AddressType.REQUEST_MEMBER_AREA);
    }

    @Override
    public void OnFristLetterListener(Map<String, Integer> countMap, List<String> sections) {
        // Stores the adapter's letter index for the letter bar; search uses allCountMap instead.
        this.countMap = countMap;
        this.sections = sections;
    }

    /**
     * 根据name获取首字母排列Tag
     */
    private void getLetterLocationMap(List<CrowdMemberListEntity> infos) {
        // Records, for each first letter, the index where its run starts, plus the letters in
        // order of appearance; initials A, A, B, D, D give {A:0, B:2, D:3} and [A, B, D].
        int len = infos.size();
        String letterCurrStr;
        allCountMap = new HashMap<>();
        allSections = new ArrayList<>();
        for (int i = 0; i < len; i++) {
            // Each member's tag is overwritten with its position in this list.
            infos.get(i).tag = i;
            letterCurrStr = PinyinUtils.firstLetter(infos.get(i).getUserName());
            if (i - 1 >= 0) {
                String getPreviousLetterStr = PinyinUtils.firstLetter(infos.get(i - 1).getUserName());
                if (!getPreviousLetterStr.equals(letterCurrStr)) {
                    String firstLetterTemp = PinyinUtils.firstLetter(infos.get(i).getUserName());
                    allCountMap.put(firstLetterTemp, i);
                    allSections.add(firstLetterTemp);
                }
            } else {
                // The first member is compared with an empty string, so it opens the first section
                // whenever its letter is non-empty.
                String getPreviousLetterStr = "";
                if (!getPreviousLetterStr.equals(letterCurrStr)) {
                    String firstLetterTemp = PinyinUtils.firstLetter(infos.get(i).getUserName());
                    allCountMap.put(firstLetterTemp, i);
                    allSections.add(firstLetterTemp);
                }
            }
        }
    }

    /**
     * Fills result in place with the members of infos matching searchStr and returns it; the
     * caller ignores the return value and reads the list it passed. Returns null and leaves result
     * untouched when infos or result is null or sections is empty.
     */
    private List<CrowdMemberListEntity> checkResult(String searchStr, List<CrowdMemberListEntity> infos, List<CrowdMemberListEntity> result, Map<String, Integer> countMap, List<String> sections) {
        String startLetter;
        if (infos == null || sections.size() == 0 || result == null) {
            result = null;
            return result;
        } else {
            if (result.size() > 0) {
                result.clear();
            }
            // With no index or a blank query the cleared list is returned, so nothing is shown.
            if (countMap == null || countMap.size() == 0 || sections == null || sections.size() == 0 || PinyinUtils.isEmpty(searchStr)) {
                return result;
            } else {
                int end = 0;
                // Only the block of members sharing the query's first letter is scanned; if that
                // letter has no section, nothing matches.
                startLetter = PinyinUtils.firstLetter(searchStr);
                if (countMap.containsKey(startLetter)) {
                    int start = countMap.get(startLetter);
                    int indexOfSection = sections.indexOf(startLetter);
                    // The block ends where the next section starts, or at the list end for the
                    // last section; with {A:0, B:3, C:5} over 7 members, a query starting with B
                    // scans 3..4 and one starting with C scans 5..6.
                    if (indexOfSection != sections.size() - 1) {
                        String nextLetter = sections.get(indexOfSection + 1);
                        end = countMap.get(nextLetter);
                    } else {
                        end = infos.size();
                    }
                    // Digit queries match names that contain the digits literally.
                    if (PinyinUtils.isNumeric(searchStr)) {
                        for (int i = start; i < end; i++) {
                            if (infos.get(i).getUserName().contains(searchStr)) {
                                result.add(infos.get(i));
                            }
                        }
                    } else if (searchStr.length() == 1) {
                        // A one-character query matches the whole block for its letter.
                        for (int i = start; i < end; i++) {
                            result.add(infos.get(i));
                        }
                    } else {
                        // Longer queries match when the name's full pinyin or its initials contain
                        // the query, compared with case-sensitive String.contains.
                        for (int i = start; i < end; i++) {
                            String source = infos.get(i).getUserName();
                            String pinyin = PinyinUtils.fullPinyin(source);
                            String letter = PinyinUtils.initials(source);
                            if (pinyin.contains(searchStr) || letter.contains(searchStr)) {
                                result.add(infos.get(i));
                            }
                        }
                    }
                }
                return result;
            }
        }
    }

    /**
     * 搜索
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
            // Cleared first so each edit rebuilds from scratch: a non-blank query is filtered from
            // dto, a blank one restores all of dto, and a null dto leaves the list empty.
            mContactBeanList.clear();
            if (!TextUtils.isEmpty(s.toString().trim())) {
                checkResult(s.toString().trim(), dto, mContactBeanList, allCountMap, allSections);
            } else if (dto != null) {
                mContactBeanList.addAll(dto);
            }
            // The owner header and letter bar show only while the trimmed query is empty.
            showHeadView(TextUtils.isEmpty(s.toString().trim()));
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * letterView onTouchListener Adapter
     */
    private class LetterChangeListener implements LetterView.OnTouchingLetterChangedListener {
        @Override
        public void onTouchingLetterChanged(String key) {
            // Letters missing from the adapter's index are ignored; the header count is added
            // because setSelection takes list positions, which include the header.
            if (countMap != null && countMap.get(key) != null) {
                int location = countMap.get(key);
                mContactListView.setSelection(location + mContactListView.getHeaderViewsCount());
            }
        }
    }

    /**
     * 群主
     */
    private View addSpecification(CrowdMemberListEntity info, Context context) {
        // Inflates the member row layout as a standalone header with the owner badge shown and the
        // checkbox and letter heading hidden; with a null info the name and icon stay as in the
        // layout.
        View view = LayoutInflater.from(context).inflate(R.layout.view_group_member_lv_item, null);
        FontTextView typeTextHead = (FontTextView) view.findViewById(R.id.first_alpha);
        FontTextView contact_title = (FontTextView) view.findViewById(R.id.contact_title);
        FontTextView groupOwner = (FontTextView) view.findViewById(R.id.tv_group_owner);
        CircleImageView contact_icon_id = (CircleImageView) view.findViewById(R.id.contact_icon_id);
        CheckBox select_box = (CheckBox) view.findViewById(R.id.select_box);
        groupOwner.setVisibility(View.VISIBLE);
        select_box.setVisibility(View.GONE);
        typeTextHead.setVisibility(View.GONE);
        if (info != null) {
            contact_title.setText(info.getUserName());
            BitmapLoader.display(contact_icon_id, info.getUserIcon());
        }
        return view;
    }

    private List<String> addressBooksIds = new ArrayList(); // 通讯录选择的值 的id
    private List<String> phoneAndNamenew = new ArrayList(); //自己输入的新添加的手机号的值
    private List<String> departmentIds = new ArrayList();//部门ids

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the member picker's OK result is handled; every other result goes straight to
        // super.
        if (requestCode == Tppe.AddressType.REQUEST_MEMBER_AREA && resultCode == Activity.RESULT_OK) {
            ArrayList<AddMemberEntity> listMember = data.getParcelableArrayListExtra("member_info");//新添加的群成员信息
            ArrayList<AddressBookListEntity> listFriend = data.getParcelableArrayListExtra("friend_list");//选择的联系人
            ArrayList<DeptmentMemberDTO> listSubSuper = data.getParcelableArrayListExtra("department_list");//下属
            // Without the member_info extra nothing is sent, even if friends or departments were
            // picked, and super is not called.
            if (listMember == null) {
                return;
            }
            // The three lists are cleared so the request carries only this pick.
            phoneAndNamenew.clear();
            addressBooksIds.clear();
            departmentIds.clear();
            for (int i = 0; i < listMember.size(); i++) {
                // Each typed entry becomes the formatted phone, "#", then the name.
                String phone = PhoneFormatUtils.formatPhone(listMember.get(i).getPhone()) + "#" + listMember.get(i).getName();
                //添加手动添加的电话数据
                phoneAndNamenew.add(phone);
            }
            if (!CollectionUtils.isEmpty(listFriend)) {
                for (AddressBookListEntity info : listFriend) {
                    addressBooksIds.add(String.valueOf(info.getId()));
                }
            }
            if (!CollectionUtils.isEmpty(listSubSuper)) {
                for (DeptmentMemberDTO info : listSubSuper) {
                    departmentIds.add(String.valueOf(info.getDepartmentId()));
                }
            }
            addMemeberRequest();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Joins each non-empty list into a comma-separated string and sets it on the request, so ids
     * 12 and 40 become "12,40"; empty lists leave that field unset.
     */
    private void addMemeberRequest() {
        if (crowdId != -1) {
            AddCrowdMemberForOwnerRequest request = new AddCrowdMemberForOwnerRequest();
            request.setCrowdId(crowdId);
            if (!CollectionUtils.isEmpty(addressBooksIds)) {
                StringBuilder addressBooksIdBuilder = new StringBuilder();
                for (String s : addressBooksIds) {
                    addressBooksIdBuilder.append(s).append(",");
                }
                if (addressBooksIdBuilder.length() > 0) {
                    // Removes the trailing comma the loop leaves after the last item.
                    addressBooksIdBuilder.deleteCharAt(addressBooksIdBuilder.lastIndexOf(","));
                }
                String addressBooksIds = addressBooksIdBuilder.toString();
                if (!TextUtils.isEmpty(addressBooksIds)) {
                    request.setAddressBooksIds(addressBooksIds);
                }
            }
            if (!CollectionUtils.isEmpty(phoneAndNamenew)) {
                StringBuilder phoneNameBuilder = new StringBuilder();
                for (String s : phoneAndNamenew) {
                    phoneNameBuilder.append(s).append(",");
                }
                if (phoneNameBuilder.length() > 0) {
                    phoneNameBuilder.deleteCharAt(phoneNameBuilder.lastIndexOf(","));
                }
                String phoneAndName = phoneNameBuilder.toString();
                if (!TextUtils.isEmpty(phoneAndName)) {
                    request.setPhoneAndName(phoneAndName);
                }
            }
            if (!CollectionUtils.isEmpty(departmentIds)) {
                StringBuilder departmentBuilder = new StringBuilder();
                for (String s : departmentIds) {
                    departmentBuilder.append(s).append(",");
                }
                if (departmentBuilder.length() > 0) {
                    departmentBuilder.deleteCharAt(departmentBuilder.lastIndexOf(","));
                }
                String departmentIds = departmentBuilder.toString();
                if (!TextUtils.isEmpty(departmentIds)) {
                    request.setDepartmentIds(departmentIds);
                }
            }
            showLoading();
            MtopRequestSender.send(request, new MtopInfoCallback() {
                @Override
                public void success(MtopResponse response, IMTOPDataObject object, String ret) {
                    dismissLoading();
                    try {
                        JSONObject jsonObject = new JSONObject(ret);
                        // result must be a boolean; a missing or non-boolean value lands in the
                        // catch and shows the failure toast.
                        boolean isSuccess = jsonObject.getBoolean("result");
                        ToastUtils.show(getApplication(), isSuccess ? R.string.department_add_success : R.string.department_add_fail, Toast.LENGTH_SHORT);
                        if (isSuccess) {
                            // Reloads the members; isAdd is also set so later setViews calls do
                            // not add the reused header again.
                            initData();
                            isAdd = isSuccess;
                            // Screens subscribed to GroupMemberAddedEvent on the default EventBus
                            // learn that members were added.
                            EventBus.getDefault().post(new GroupMemberAddedEvent(isSuccess));
                        }
                    } catch (Exception e) {
                        ToastUtils.show(getApplication(), R.string.department_add_fail, Toast.LENGTH_SHORT);
                    }
                }

                @Override
                public void error(MtopResponse response, IMTOPDataObject object, String retCode, String retMsg) throws Exception {
                    dismissLoading();
                    // The add failed on the server side; only the spinner is dismissed and its
                    // message shown, with no reload.
                    ToastUtils.show(getApplication(), retMsg);
                }
            });
        }
    }
}
