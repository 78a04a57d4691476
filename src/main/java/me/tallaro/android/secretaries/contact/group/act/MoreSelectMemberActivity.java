/*
 * Lets the user pick group members from several sources: the phone's contacts, app friends,
 * company departments (whose row shows only when company info exists), and a common-contacts list
 * that a header row expands and collapses. On start it loads the sources in a chain: phone
 * contacts on a background thread, then friends, then departments, then initData. Each step
 * records its number of candidates, and initData adds these into allSum. Each source opens its own
 * picker screen, passing the current list. The picker hands back an updated list and a selection
 * count through onActivityResult, and the selected total is shown against allSum. save gathers the
 * selected entries from every list and returns them as this screen's result.
 */
package me.tallaro.android.secretaries.contact.group.act;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Bind;

import framework.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.adapter.AdapterViewHolder;
import me.tallaro.android.secretaries.adapter.QuickAdapter;
import me.tallaro.android.secretaries.base.SecretariesApp;
import me.tallaro.android.secretaries.base.h5.entity.DeptmentMemberDTO;
import me.tallaro.android.secretaries.common.ContactsBaseActivity;
import me.tallaro.android.secretaries.common.DataCallback;
import me.tallaro.android.secretaries.common.ToastUtils;
import me.tallaro.android.secretaries.common.Tppe;
import me.tallaro.android.secretaries.common.contactsync.ContactSyncManager;
import me.tallaro.android.secretaries.common.task.TaskExecutor;
import me.tallaro.android.secretaries.contact.friends.data.AddressBookEntity;
import me.tallaro.android.secretaries.contact.friends.view.SelectMemberCompt;
import me.tallaro.android.secretaries.contact.group.data.AddressBookListEntity;
import me.tallaro.android.secretaries.contact.group.entity.AddMemberEntity;
import me.tallaro.android.secretaries.contact.group.entity.GroupDeptmentListEntity;
import me.tallaro.android.secretaries.contact.sync.AddressBookManagerImpl;
import me.tallaro.android.secretaries.work.struct.act.PhoneContactsActivity;
import me.tallaro.android.secretaries.work.struct.data.DeptmentListEntity;
import me.tallaro.android.secretaries.work.struct.data.DeptmentMemberEntity;
import me.tallaro.android.secretaries.work.struct.entity.ContactEntity;
import me.tallaro.android.secretaries.work.struct.sync.StructManageImpl;
import me.tallaro.fontmanager.widgets.FontButton;
import me.tallaro.fontmanager.widgets.FontTextView;

/**
 * 选择群组成员：从个人通讯录，秘书朋友，公司通讯录（如果是公司），常用联系人中选择
 */
public class MoreSelectMemberActivity extends ContactsBaseActivity implements AdapterView.OnItemClickListener {

    /**
     * count, countP, countF and countD hold how many entries are selected in common contacts,
     * phone contacts, friends and company. The number shown is always their sum.
     */
    private int count = 0;
    /**
     * Candidate total over all sources, computed in initData. The confirm button shows the
     * selected sum against it.
     */
    private int allSum = 0;
    private int deptmentSum = 0;//企业总共多少人
    private int countD = 0;
    private int phoneSum = 0;//通讯录有多少人
    private int countP = 0;
    /**
     * Number of friends kept after the first-letter filter in readSecretariesFriend.
     */
    private int friendSum = 0;
    private int countF = 0;


    @Bind(R.id.lv_member) ListView lvMember;
    @Bind(R.id.person_number) FontTextView person;
    @Bind(R.id.btn_sure) FontButton sure;
    private QuickAdapter<AddMemberEntity> myAdapter;
    /**
     * Common-contacts entries. A row tap flips the isSelected flag of the matching entry.
     */
    private List<AddMemberEntity> memberList;
    /**
     * Phone contacts. Filled by the background read, then replaced by whatever list the phone
     * picker returns.
     */
    private List<ContactEntity> mBeanList;
    private List<AddressBookListEntity> addressBookListDTO;

    /**
     * Departments, each holding its members. A department can be flagged as a whole, or single
     * members can be flagged.
     */
    private List<GroupDeptmentListEntity> allDTO;
    private View company;

    private ImageView ivCommonContacts;
    /**
     * When true, the next chageView call shows memberList. When false, it empties the list.
     */
    private boolean isShowMember = true;

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_more_select_member;
    }

    @Override
    protected void onTitleInited(Bundle savedInstanceState) {
        setCmTitle("选择成员");
        initView();
        // Loading starts here only if READ_CONTACTS is already granted. Otherwise permission is
        // requested with request code 1.
        if (hasPermission(Manifest.permission.READ_CONTACTS)) {
            readLocalContacts();
        } else {
            requestPermission(1, Manifest.permission.READ_CONTACTS);
        }
    }

    /**
     * One listener is shared by the four header rows and the confirm button. It switches on the
     * clicked view's id.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Intent intent;
            switch (v.getId()) {
                case R.id.rl_phone_directory:
                    intent = new Intent(MoreSelectMemberActivity.this, PhoneContactsActivity.class);
                    intent.putExtra("member_info", "member_info");
                    // The cast needs mBeanList to be an ArrayList at runtime, or a
                    // ClassCastException is thrown. A null list passes through as null.
                    intent.putParcelableArrayListExtra("member_list", (ArrayList<? extends Parcelable>) mBeanList);
                    // Request code 815 matches the first case in onActivityResult.
                    startActivityForResult(intent, 815);
                    break;
                case R.id.rl_secretaries_friends:
                    intent = new Intent(MoreSelectMemberActivity.this, MoreSelectSecretariesFriendActivity.class);
                    intent.putParcelableArrayListExtra("friend_list", (ArrayList<? extends Parcelable>) addressBookListDTO);
                    startActivityForResult(intent, Tppe.AddressType.REQUEST_FRIEND_AREA);
                    break;
                case R.id.rl_company_member:
                    intent = new Intent(MoreSelectMemberActivity.this, MoreSelectCompanyFriendsActivity.class);
                    intent.putParcelableArrayListExtra("department_list", (ArrayList<? extends Parcelable>) allDTO);
                    // The current company selection count and the candidate total are passed
                    // along, so the company picker starts from them.
                    intent.putExtra("count", countD);
                    intent.putExtra("sum", deptmentSum);
                    startActivityForResult(intent, Tppe.AddressType.REQUEST_DEPTMENT_AREA);
                    break;
                case R.id.rl_common_contacts:
                    chageView();
                    break;
                case R.id.btn_sure:
                    save();
                    break;
            }
        }
    };

    private void initView() {
        // The header is inflated with no parent and added as a list header, so it scrolls with the
        // rows and takes position 0.
        View topSelectMember = getLayoutInflater().inflate(R.layout.top_select_member, null);
        topSelectMember.findViewById(R.id.rl_phone_directory).setOnClickListener(mOnClickListener);
        topSelectMember.findViewById(R.id.rl_secretaries_friends).setOnClickListener(mOnClickListener);
        topSelectMember.findViewById(R.id.rl_common_contacts).setOnClickListener(mOnClickListener);
        company  = topSelectMember.findViewById(R.id.rl_company_member);
        company.setOnClickListener(mOnClickListener);
        sure.setOnClickListener(mOnClickListener);
        // The company row is shown only when the app holds company info.
        topSelectMember.findViewById(R.id.rl_company_member).setVisibility(SecretariesApp.getInstance().getCompanyInfoEntity() != null ? View.VISIBLE : View.GONE);
        FontTextView tvCompanyName = (FontTextView) topSelectMember.findViewById(R.id.tv_company_name);
        tvCompanyName.setText(SecretariesApp.getInstance().getCompany());
        ivCommonContacts = (ImageView) topSelectMember.findViewById(R.id.iv_common_contacts);
        lvMember.addHeaderView(topSelectMember);

        // Each row view is a SelectMemberCompt. It is given the entry and its adapter position.
        myAdapter = new QuickAdapter<AddMemberEntity>(this, R.layout.compt_select_member) {
            @Override
            protected void convert(AdapterViewHolder helper, AddMemberEntity item) {
                SelectMemberCompt vg = (SelectMemberCompt) helper.getView();
                vg.setAddMemberData(item, helper.getPosition());
            }
        };
        lvMember.setAdapter(myAdapter);
        lvMember.setOnItemClickListener(this);
        // This runs after ivCommonContacts is set, so the toggle takes effect. Afterwards
        // isShowMember is false.
        chageView();
    }

    /**
     * End of the loading chain. It resets memberList to a new empty list, clears the adapter to
     * match, and computes allSum. Example: 10 phone contacts, 5 friends, 20 company members and 0
     * common contacts give allSum 35. The button then shows the selected sum against 35 through
     * R.string.sure.
     */
    private void initData() {
        memberList = new ArrayList<>();
        myAdapter.clear();
        myAdapter.addAll(memberList);
        allSum = phoneSum + friendSum + deptmentSum + memberList.size();
        sure.setText(String.format(getString(R.string.sure), countP + countF + countD + count, allSum));
        person.setText(countP + countF + countD + count + "");
    }

    /**
     * Builds three lists for the caller. "member_info" holds the selected common contacts plus the
     * selected phone contacts. "friend_list" holds the selected friends. "department_list" holds
     * the chosen company members. null or empty source lists are skipped.
     */
    public void save(){
        ArrayList<AddMemberEntity> listSave = new ArrayList<AddMemberEntity>();
        if(!CollectionUtils.isEmpty(memberList)){
            for(int i = 0;i<memberList.size();i++){
                if(memberList.get(i).isSelected){
                    listSave.add(memberList.get(i));
                }
            }
        }

        if(!CollectionUtils.isEmpty(mBeanList)){
            for(int i = 0;i<mBeanList.size();i++){
                if(mBeanList.get(i).isSelect){
                    // A phone contact is turned into an AddMemberEntity carrying only name and
                    // phone, so it fits the same list as the common contacts.
                    AddMemberEntity addMember = new AddMemberEntity();
                    addMember.setName(mBeanList.get(i).getName());
                    addMember.setPhone(mBeanList.get(i).getPhone());
                    listSave.add(addMember);
                }
            }

        }

        ArrayList<AddressBookListEntity> listFriends = new ArrayList<AddressBookListEntity>();
        if(!CollectionUtils.isEmpty(addressBookListDTO)){
            for(int i = 0;i<addressBookListDTO.size();i++){
                if(addressBookListDTO.get(i).isSelect){
                    listFriends.add(addressBookListDTO.get(i));
                }
            }
        }

        ArrayList<DeptmentMemberDTO> listCompany = new ArrayList<DeptmentMemberDTO>();
        if(!CollectionUtils.isEmpty(allDTO)){
            for(int i = 0;i<allDTO.size();i++){
                // A flagged department adds all of its members, whatever their own flags.
                // Otherwise only flagged members are added. Example: department A flagged with 4
                // members, and department B unflagged with 2 members flagged, give 6 entries.
                if(allDTO.get(i).isSelected){
                    listCompany.addAll(allDTO.get(i).getMemberEntities());
                } else {
                    if(allDTO.get(i).getMemberEntities() != null){
                        for(int m = 0;m< allDTO.get(i).getMemberEntities().size();m++){
                            if(allDTO.get(i).getMemberEntities().get(m).isSelect){
                                listCompany.add(allDTO.get(i).getMemberEntities().get(m));
                            }
                        }
                    }

                }
            }
        }

        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("member_info", listSave);
        intent.putParcelableArrayListExtra("friend_list", listFriends);
        intent.putParcelableArrayListExtra("department_list", listCompany);
        // RESULT_OK with the three extras, after which the screen closes.
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 改变view
     */
    private void chageView() {
        // Each call flips the arrow icon and either fills the adapter with memberList or empties
        // it. isShowMember is then inverted, so repeated taps alternate.
        if (ivCommonContacts != null) {
            ivCommonContacts.setImageResource(isShowMember ? R.mipmap.icon_privacy_settings_open_down : R.mipmap.icon_privacy_settings_open);
            if (isShowMember) {
                myAdapter.addAll(memberList);
            } else {
                myAdapter.replaceAll(new ArrayList<AddMemberEntity>());
            }
            isShowMember = !isShowMember;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position 0 is the header view
        if (position > 0) {
            // Header rows come before the adapter's items in ListView positions, so position 1
            // maps to memberList index 0.
            memberList.get(position - 1).isSelected = !memberList.get(position - 1).isSelected;
            setPersonNumber(memberList.get(position - 1).isSelected);
            myAdapter.notifyDataSetChanged();
        }
    }

    private void setPersonNumber(boolean select) {
        if (select) {
            count++;
            person.setText(countP + countF + countD + count + "");
        } else {
            count--;
            // count is held at zero or above, even if a deselect arrives with nothing counted.
            count = count >= 0 ? count : 0;
            person.setText(countP + countF + countD + count + "");
        }
        // The button label always uses the current sum and allSum, matching the number shown above
        // it.
        sure.setText(String.format(getString(R.string.sure), countP + countF + countD + count, allSum));
    }

    @Override
    protected void readLocalContacts() {
        // The first task only starts a contact sync and is not waited for. The second reads the
        // system contacts on its own background thread.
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
                mBeanList = ContactSyncManager.getInstance().getSystemContactList(MoreSelectMemberActivity.this);
                // phoneSum is set and the friends load is started back on the main thread, after
                // mBeanList has been filled.
                TaskExecutor.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        phoneSum = mBeanList.size();
                        readSecretariesFriend();
                    }
                });
            }
        });
    }

    /**
     * 获取秘书朋友
     */
    private void readSecretariesFriend() {
        showLoading();
        AddressBookManagerImpl.getInstance().getContacts(new DataCallback<AddressBookEntity>() {
            @Override
            public void success(List<AddressBookEntity> addressBookListEntities) {

                // Each AddressBookEntity is copied field by field into an AddressBookListEntity,
                // the type the friends picker and save use.
                addressBookListDTO = new ArrayList<>();
                if (addressBookListEntities != null) {
                    for (AddressBookEntity dto : addressBookListEntities) {
                        AddressBookListEntity bookListEntity = new AddressBookListEntity();
                        bookListEntity.setId(dto.getId());
                        bookListEntity.setRemark(dto.getRemark());
                        bookListEntity.setLinkmanUserPhone(dto.getLinkmanUserPhone());
                        bookListEntity.setFirstLetter(dto.getFirstLetter());
                        bookListEntity.setUserId(dto.getUserId());
                        bookListEntity.setLinkmanIcon(dto.getLinkmanIcon());
                        bookListEntity.setDicussionId(dto.getDicussionId());
                        // Entries without a first letter are dropped. Only the kept ones count
                        // toward friendSum.
                        if (bookListEntity.getFirstLetter() != null) {
                            addressBookListDTO.add(bookListEntity);
                        }
                    }
                    friendSum = addressBookListDTO.size();
                    readDepartment();
                }
            }

            @Override
            public void fail(Throwable e) {
                dismissLoading();
                ToastUtils.show(getApplication(), e.getMessage());
                // On failure the friends list becomes empty with a total of zero, and the chain
                // still moves on to departments.
                addressBookListDTO = new ArrayList<>();
                friendSum = 0;
                readDepartment();
            }
        });

    }

    private void readDepartment() {
        showLoading();
        StructManageImpl.getInstance().getAllDepartment(new DataCallback<DeptmentListEntity>() {
            @Override
            public void success(List<DeptmentListEntity> dataEntities) {
                dismissLoading();
                // Each department and its members are copied into GroupDeptmentListEntity and
                // DeptmentMemberDTO. A department with a null member list gets an empty one.
                allDTO = new ArrayList<>();
                for (int i = 0; i < dataEntities.size(); i++) {
                    GroupDeptmentListEntity dto = new GroupDeptmentListEntity();
                    dto.setDepartmentName(dataEntities.get(i).getDepartmentName());
                    dto.setId(dataEntities.get(i).getId());
                    dto.setLevel(dataEntities.get(i).getLevel());
                    dto.setParentId(dataEntities.get(i).getParentId());
                    List<DeptmentMemberDTO> list = new ArrayList<>();
                    List<DeptmentMemberEntity> membersBeanList = dataEntities.get(i).getMemberEntities();
                    if (membersBeanList != null) {
                        for (int j = 0; j < membersBeanList.size(); j++) {
                            DeptmentMemberDTO memberDTO = new DeptmentMemberDTO();
                            memberDTO.setId(membersBeanList.get(j).getId());
                            memberDTO.setDepartmentId(membersBeanList.get(j).getDepartmentId());
                            memberDTO.setMobilephone(membersBeanList.get(j).getMobilephone());
                            memberDTO.setDepartRole(membersBeanList.get(j).getDepartRole());
                            memberDTO.setJob(membersBeanList.get(j).getJob());
                            memberDTO.setIcon(membersBeanList.get(j).getIcon());
                            memberDTO.setRealName(membersBeanList.get(j).getRealName());
                            memberDTO.setProportion(membersBeanList.get(j).getProportion());
                            list.add(memberDTO);
                            // deptmentSum rises once per copied member. Two departments of 3 and 2
                            // members add 5.
                            deptmentSum++;
                        }
                    }
                    dto.setMemberEntities(list);
                    allDTO.add(dto);
                }
                initData();
            }

            @Override
            public void fail(Throwable e) {
                dismissLoading();
                ToastUtils.show(getApplication(), e.getMessage());
                allDTO = new ArrayList<>();
                // On failure there are no departments and no company candidates. initData still
                // runs, so the counts are shown.
                deptmentSum = 0;
                initData();
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK updates anything. A cancelled picker leaves the lists and counts
        // unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 815:
                    // The phone picker returns its whole list and its own selection count.
                    mBeanList = data.getParcelableArrayListExtra("member_list");
                    countP = data.getIntExtra("count", 0);
                    break;
                case Tppe.AddressType.REQUEST_DEPTMENT_AREA:
                    allDTO = data.getParcelableArrayListExtra("department_list");
                    // countD is counted again from the returned departments, not read from an
                    // extra. A flagged department counts all its members, and otherwise each
                    // flagged member counts once.
                    countD = 0;
                    for(int i = 0;i<allDTO.size();i++){
                        if(allDTO.get(i).isSelected){
                            countD = countD+allDTO.get(i).getMemberEntities().size();
                        } else {
                            if(allDTO.get(i).getMemberEntities() != null){
                                for(int m = 0;m < allDTO.get(i).getMemberEntities().size();m++){
                                    if(allDTO.get(i).getMemberEntities().get(m).isSelect){
                                        countD++;
                                    }
                                }
                            }

                        }
                    }
                    break;
                case Tppe.AddressType.REQUEST_FRIEND_AREA:
                    // The friends picker returns its list under "list_friend" and its count under
                    // "count".
                    addressBookListDTO = data.getParcelableArrayListExtra("list_friend");
                    countF = data.getIntExtra("count",0);
                    break;
            }
            // Both labels are refreshed after any of the three cases, using the updated counters.
            sure.setText(String.format(getString(R.string.sure), countP + countF + countD + count, allSum));
            person.setText(countP + countF + countD + count + "");
        }
        // The result is also passed to the base class, which runs after this class's own handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    public interface OnFinishData {
        void onFinishData();
    }

}
