/*
 * Collects a group name, an industry, an area and a member list, then sends a company
 * group-creation request and opens the resulting tribe chat on success. Area and industry arrive
 * from picker screens through onActivityResult and are held in area and industry. Members come
 * from the manual add dialog via onConfirm or from the contact picker result, and exist only in
 * the adapter's list. Every change to that list goes through selectedChange to refresh the count
 * and shortfall labels. The create button enables on non-empty name and area text, but request
 * still runs check and the member minimum before building the payload.
 */
package me.tallaro.android.secretaries.contact.group.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;

import framework.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.adapter.AdapterViewHolder;
import me.tallaro.android.secretaries.adapter.QuickAdapter;
import me.tallaro.android.secretaries.base.h5.entity.DeptmentMemberDTO;
import me.tallaro.android.base.dialog.CmDialogFragment;
import me.tallaro.android.secretaries.common.CmEditDialogFragment;
import me.tallaro.android.secretaries.common.CmTitleBarActivity;
import me.tallaro.android.secretaries.common.ToastUtils;
import me.tallaro.android.secretaries.common.Tppe;
import me.tallaro.android.secretaries.common.utils.PhoneFormatUtils;
import me.tallaro.android.secretaries.contact.group.data.AddressBookListEntity;
import me.tallaro.android.secretaries.contact.group.data.CreateCrowdForPersonalEntity;
import me.tallaro.android.secretaries.contact.group.entity.AddMemberEntity;
import me.tallaro.android.secretaries.contact.group.entity.MyAreaEntity;
import me.tallaro.android.secretaries.contact.group.request.CreateCrowdForCompanyRequest;
import me.tallaro.android.secretaries.contact.group.view.ItemCreateGroupBossCompt;
import me.tallaro.android.secretaries.dialog.AddContactDialog;
import me.tallaro.android.secretaries.dialog.AddMemberDialog;
import me.tallaro.android.secretaries.login.mtop.MtopInfoCallback;
import me.tallaro.android.secretaries.login.mtop.MtopRequestSender;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.fontmanager.widgets.FontButton;
import me.tallaro.fontmanager.widgets.FontTextView;
import me.tallaro.im.ImHelper;
import me.tallaro.widgets.InputLayout;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * Serves as listener for both dialogs: AddContactDialog reports the chosen source row through
 * onItemClick, and AddMemberDialog hands back a typed name and phone through onConfirm.
 */
public class CreateGroupBossActivity extends CmTitleBarActivity implements AddContactDialog.OnItemClickListener, AddMemberDialog.DialogOKButtonClickListener {

    /**
     * Minimum member count for creating a group; it drives both the shortfall label and the guard
     * in request. With 1 member the label shows 3 - 1 = 2.
     */
    private static final int ACTIVE_MIN_NUMBER = 3;

    @Bind(R.id.input_group_name)
    InputLayout inGroupName;
    @Bind(R.id.input_vocation_name)
    InputLayout inVocationName;
    @Bind(R.id.input_area_name)
    InputLayout inAreaName;

    @Bind(R.id.ll_on_vocation)
    AutoLinearLayout customVocation;
    @Bind(R.id.tv_group_member)
    FontTextView groupMember;
    @Bind(R.id.tv_less_person)
    FontTextView tvLessPerson;
    @Bind(R.id.tv_industry)
    FontTextView tvIndustry;
    @Bind(R.id.create_btn)
    FontButton btnCreate;

    @Bind(R.id.lv_member)
    ListView lvMember;

    /**
     * The adapter's list is the only record of chosen members; request, selectedChange,
     * showEditDialog and the duplicate check in onActivityResult all read it.
     */
    private QuickAdapter<AddMemberEntity> mAdapter;
    /**
     * Set only from the city picker result and null until then; check refuses to create while it
     * is null.
     */
    private MyAreaEntity area;
    /**
     * Industry label returned by the industry picker. When it equals R.string.custom, the user
     * must also type a name into inVocationName.
     */
    private String industry;
    private CmEditDialogFragment remarksDialog;
    private CmDialogFragment cmDialog;
    private AddContactDialog selectedDialog;
    private AddMemberDialog dialog;
    private List<String> phoneAndNamenew;
    /**
     * Scratch list, created in initData and cleared on each contact-picker result, that gathers
     * the new non-duplicate members before they are appended to the adapter.
     */
    List<AddMemberEntity> list;

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_create_group_boss;
    }

    @Override
    protected void onTitleInited(Bundle savedInstanceState) {
        setCmTitle(R.string.create_texture);
        initView();
        initData();
    }

    private void initView() {
        CreateButtonTextWatcher conditionTextWatcher = new CreateButtonTextWatcher();
        // Only the name and area inputs are watched, because those two decide whether the create
        // button is enabled.
        inGroupName.addTextChangedListener(conditionTextWatcher);
        inAreaName.addTextChangedListener(conditionTextWatcher);
        // The area field takes no typing. Tapping it opens the area picker through onClick, and
        // its text is filled from the picker result.
        inAreaName.setFocusable(false);
        inAreaName.setFocusableInTouchMode(false);

        mAdapter = new QuickAdapter<AddMemberEntity>(this, R.layout.cmpt_create_group_boss_item) {
            @Override
            protected void convert(final AdapterViewHolder holder, final AddMemberEntity item) {
                // Each row view is cast to ItemCreateGroupBossCompt, so the item layout's root
                // must be that type or the cast throws.
                final ItemCreateGroupBossCompt compt = (ItemCreateGroupBossCompt) holder.getItemView();
                compt.setData(item);
                compt.setClickListener(new ItemCreateGroupBossCompt.ClickListener() {
                    @Override
                    public void onClickRemark(View view) {
                        showEditDialog(holder.getPosition());
                    }

                    @Override
                    public void onClickHead(View view) {
                        // Both the head tap and the name-icon tap ask for confirmation before
                        // removing this row's item.
                        deleteSelectMember(item);
                    }
                });
                holder.getItemView().findViewById(R.id.iv_member_name).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteSelectMember(item);
                    }
                });

            }
        };
        lvMember.setAdapter(mAdapter);
    }

    private void initData() {
        list = new ArrayList<>();
        // The labels start at 0 members and a shortfall of ACTIVE_MIN_NUMBER, matching the empty
        // starting list.
        groupMember.setText(getString(R.string.group_member, 0));
        tvLessPerson.setText(getString(R.string.less_person, ACTIVE_MIN_NUMBER));
        mAdapter.clear();
        mAdapter.addAll(list);
    }

    private void showEditDialog(final int position) {
        final AddMemberEntity entity = mAdapter.getList().get(position);
        remarksDialog = new CmEditDialogFragment.Builder()
                .setTitle(getString(R.string.update_remarks))
                .setContent(entity.getName())
                .setAssistText(getString(R.string.cancel))
                .setPrimaryText(getString(R.string.confirm))
                .build();
        remarksDialog.setOnPrimaryClickListener(new CmEditDialogFragment.OnPrimaryClickListener() {
            @Override
            public void onPrimaryClick() {
                String remarks = remarksDialog.getContent().getText().toString();
                // An empty remark shows a hint and leaves the name unchanged; the dialog closes in
                // both cases.
                if (remarks.isEmpty()) {
                    ToastUtils.show(CreateGroupBossActivity.this, getString(R.string.input_remarks_hint));
                } else {
                    // The entry is fetched again by position rather than reusing entity, so the
                    // edit applies to whatever sits at that position when the user confirms.
                    AddMemberEntity addMemberEntity = mAdapter.getList().get(position);
                    addMemberEntity.setName(remarks);
                    // The entity is changed in place, so only a redraw is needed; the member count
                    // and its labels do not change.
                    mAdapter.notifyDataSetChanged();
                }
                remarksDialog.dismiss();
            }
        });
        remarksDialog.setOnAssistClickListener(new CmEditDialogFragment.OnAssistClickListener() {
            @Override
            public void onAssistClick() {
                remarksDialog.dismiss();
            }
        });
        remarksDialog.show(getSupportFragmentManager(), "");
    }

    private void deleteSelectMember(final AddMemberEntity entity) {
        final CmDialogFragment cmDialog = CmDialogFragment.getInstance("是否删除该选中成员？", "", getString(R.string.cancel), getString(R.string.confirm));
        // Cancel only closes the dialog; removal happens solely on the primary button.
        cmDialog.setOnAssistClickListener(new CmDialogFragment.OnAssistClickListener() {
            @Override
            public void onAssistClick() {
                cmDialog.dismiss();
            }
        });
        cmDialog.setOnPrimaryClickListener(new CmDialogFragment.OnPrimaryClickListener() {
            @Override
            public void onPrimaryClick() {
                // remove is given the item captured when this row was bound, and selectedChange
                // then refreshes the count and shortfall labels.
                mAdapter.remove(entity);
                selectedChange();
                cmDialog.dismiss();
            }
        });
        cmDialog.show(getSupportFragmentManager(), "");
    }

    @Override
    public void onConfirm(String name, String phone) {
        AddMemberEntity entity = new AddMemberEntity();
        entity.setName(name);
        entity.setPhone(phone);
        mAdapter.add(entity);
        selectedChange();
    }

    //选中的改变
    private void selectedChange() {
        // The shortfall never goes below 0: with 4 members it shows 0, and with 2 it shows 3 - 2 =
        // 1. The count label always shows the list size.
        if (mAdapter.getList().size() >= ACTIVE_MIN_NUMBER) {
            tvLessPerson.setText(getString(R.string.less_person, 0));
        } else {
            tvLessPerson.setText(getString(R.string.less_person, ACTIVE_MIN_NUMBER - mAdapter.getList().size()));
        }
        groupMember.setText(getString(R.string.group_member, mAdapter.getList().size()));
    }

    @Override
    public void onItemClick(int position) {
        // Position 0 opens the multi-select contact picker and position 1 the manual entry dialog;
        // any other position does nothing.
        switch (position) {
            case 0:
                //选择通讯录
                startActivityForResult(new Intent(this, MoreSelectMemberActivity.class), Tppe.AddressType.REQUEST_MEMBER_AREA);
                break;
            case 1:
                //添加成员
                if (dialog == null) {
                    dialog = new AddMemberDialog();
                    dialog.setOnOKButtonClickListener(this);
                    dialog.setPositiveText(getString(R.string.save_and_add));
                    dialog.setNegativeText(getString(R.string.save));
                    dialog.setIsSet(true);
                    dialog.setCondition(true);
                }
                dialog.show(getSupportFragmentManager());
                break;
        }
    }

    @OnClick({R.id.create_btn, R.id.ll_on_vocation, R.id.input_area_name, R.id.ll_add_member})
    public void onClick(View view) {
        // Each picker is started for a result, and its request code chooses the branch in
        // onActivityResult that reads the reply.
        switch (view.getId()) {
            case R.id.input_area_name:
                startActivityForResult(new Intent(this, AddressActivity.class), Tppe.AddressType.REQUEST_CITY_AREA);
                break;
            case R.id.ll_on_vocation:
                startActivityForResult(new Intent(this, SelectedIndustryActivity.class), Tppe.AddressType.REQUEST_INDUSTRY_AREA);
                break;
            case R.id.ll_add_member:
                if (selectedDialog == null) {
                    selectedDialog = new AddContactDialog();
                    selectedDialog.setOnItemClickListener(this);
                }
                selectedDialog.show(getSupportFragmentManager());
                break;
            case R.id.create_btn:
                request();
                break;
        }
    }

    private void request() {
        if (check()) {
            // Even after check passes, creation needs at least ACTIVE_MIN_NUMBER members; with 2
            // members the toast reports 1 missing.
            if (mAdapter.getList().size() < ACTIVE_MIN_NUMBER) {
                ToastUtils.show(this, getString(R.string.less_person, ACTIVE_MIN_NUMBER - mAdapter.getList().size()));
                return;
            }

            // Each member becomes one entry that getStr builds by joining the formatted phone and
            // the name with '#'.
            phoneAndNamenew = new ArrayList<>();
            for (int i = 0; i < mAdapter.getList().size(); i++) {
                phoneAndNamenew.add(getStr(mAdapter.getList().get(i).getPhone(), mAdapter.getList().get(i).getName()));
            }

            CreateCrowdForCompanyRequest request = new CreateCrowdForCompanyRequest();
            // area is non-null here because check returned true.
            request.setCity(area.getCity());
            request.setProvince(area.getProvince());
            request.setCityCode(area.getCityCode());
            request.setProvinceCode(area.getProvinceCode());
            request.setCrowdName(inGroupName.getText());
            // industryType carries the picked label, while industryName carries the inVocationName
            // text, which is only shown for the custom choice.
            request.setIndustryName(inVocationName.getText());
            request.setIndustryType(industry);
            if (!CollectionUtils.isEmpty(phoneAndNamenew)) {
                // Entries are joined with commas, then the trailing comma is removed: members A, B
                // and C give "A,B,C".
                StringBuilder builder = new StringBuilder();
                for (String string : phoneAndNamenew) {
                    builder.append(string).append(",");
                }
                if (builder.length() > 0) {
                    builder.deleteCharAt(builder.lastIndexOf(","));
                }
                String phoneAndName = builder.toString();
                if (!TextUtils.isEmpty(phoneAndName)) {
                    request.setPhoneAndName(phoneAndName);
                }
            }
            // The loading indicator is dismissed in both the success and error callbacks.
            showLoading();
            MtopRequestSender.send(request, new MtopInfoCallback() {
                @Override
                public void success(MtopResponse response, IMTOPDataObject baseOutDo, String data) {
                    dismissLoading();
                    try {
                        // Success needs a parsed reply with a tribe id: the chat opens and this
                        // screen finishes. A missing id shows the failure toast. A parse error or
                        // null entity throws, is caught, and shows the same toast. Either way the
                        // form stays open.
                        CreateCrowdForPersonalEntity entity = JSON.parseObject(data, CreateCrowdForPersonalEntity.class);
                        if (!TextUtils.isEmpty(entity.getTribeId())) {
                            ImHelper.openTribe(CreateGroupBossActivity.this, entity.getTribeId());
                            finish();
                        } else {
                            ToastUtils.show(CreateGroupBossActivity.this, getString(R.string.group_create_fail));
                        }
                    } catch (Exception e) {
                        ToastUtils.show(CreateGroupBossActivity.this, getString(R.string.group_create_fail));
                    }
                }

                @Override
                public void error(MtopResponse response, IMTOPDataObject baseOutDo, String code, String message) throws Exception {
                    dismissLoading();
                    // The server's message is shown as is, using the application context.
                    ToastUtils.show(getApplication(), message);
                }
            });
        }
    }

    private boolean check() {
        // Names shorter than 6 characters are rejected; a 5-character name fails, a 6-character
        // one passes.
        if (TextUtils.isEmpty(inGroupName.getText()) || inGroupName.getText().length() < 6) {
            ToastUtils.show(this, R.string.group_name_toast_describe);
            return false;
        }

        if (TextUtils.isEmpty(industry)) {
            ToastUtils.show(this, R.string.please_select_in_industry);
            return false;
        }

        // Only the custom industry also requires the typed industry name.
        if (getString(R.string.custom).equals(industry)) {
            if (TextUtils.isEmpty(inVocationName.getText())) {
                ToastUtils.show(this, R.string.please_fill_in_industry);
                return false;
            }
        }

        if (area == null) {
            ToastUtils.show(this, R.string.please_select_in_area);
            return false;
        }

        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each branch needs both its request code and the matching result code; every result is
        // then passed on to the superclass.
        if (requestCode == Tppe.AddressType.REQUEST_CITY_AREA && resultCode == Tppe.AddressType.RESULT_GET_CITY) {
            area = data.getParcelableExtra("city_info");
            // A result without city_info sets area back to null and returns, so check will block
            // creation again.
            if (area == null) return;
            String province = area.getProvince();
            String city = area.getCity();
            // Empty parts become blank: a province with no city gives "province " plus a space.
            // Setting the text also reruns the button watcher.
            String address = (TextUtils.isEmpty(province) ? "" : province) + " " +
                    (TextUtils.isEmpty(city) ? "" : city);
            inAreaName.setText(address);
        } else if (requestCode == Tppe.AddressType.REQUEST_INDUSTRY_AREA && resultCode == Tppe.AddressType.RESULT_GET_INDUSTRY) {
            industry = data.getStringExtra("industry");
            // A missing industry extra leaves industry null and returns before the label or the
            // custom field are touched.
            if (industry == null) return;
            tvIndustry.setText(industry);
            // The typed industry field is shown only for the custom choice and hidden otherwise.
            inVocationName.setVisibility(getString(R.string.custom).equals(industry) ? View.VISIBLE : View.GONE);
        } else if (requestCode == Tppe.AddressType.REQUEST_MEMBER_AREA && resultCode == RESULT_OK) {
            //通讯录选人
            ArrayList<AddMemberEntity> linkmanList = data.getParcelableArrayListExtra("member_info");
            ArrayList<AddressBookListEntity> addressBookListEntities = data.getParcelableArrayListExtra("friend_list");
            ArrayList<DeptmentMemberDTO> deptmentMemberDTOs = data.getParcelableArrayListExtra("department_list");
            // Picks from three sources are merged. Each candidate is compared with members
            // already in the adapter, and department picks also with others from this same result.
            list.clear();
            if (mAdapter == null) {
                return;
            }
            List<AddMemberEntity> addMemberEntityList = mAdapter.getList();

            // All three extras must be present in the result, because each list is iterated
            // without a null test.
            for (int i = 0; i < linkmanList.size(); i++) {
                if (!isEquest(addMemberEntityList, linkmanList.get(i))) {
                    list.add(linkmanList.get(i));
                }
            }
            for (int i = 0; i < addressBookListEntities.size(); i++) {
                // Address-book picks take the remark as name and carry their id as a string;
                // department picks get no id.
                AddMemberEntity addMemberEntity = new AddMemberEntity();
                addMemberEntity.setName(addressBookListEntities.get(i).getRemark());
                addMemberEntity.setPhone(addressBookListEntities.get(i).getLinkmanUserPhone());
                addMemberEntity.setId(addressBookListEntities.get(i).getId() + "");
                if (!isEquest(addMemberEntityList, addMemberEntity)) {
                    list.add(addMemberEntity);
                }
            }
            for (int i = 0; i < deptmentMemberDTOs.size(); i++) {
                AddMemberEntity addMemberEntity = new AddMemberEntity();
                addMemberEntity.setName(deptmentMemberDTOs.get(i).getRealName());
                addMemberEntity.setPhone(deptmentMemberDTOs.get(i).getMobilephone());
                if (!isEquest(addMemberEntityList, addMemberEntity) && !isEquest(list, addMemberEntity)) {
                    list.add(addMemberEntity);
                }
            }
            // Only the new candidates are appended, after which selectedChange updates the count
            // and shortfall labels.
            mAdapter.addAll(list);
            selectedChange();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    //判断列表中是否已有手机号和名字都相同的成员
    private boolean isEquest(List<AddMemberEntity> addMemberEntityList, AddMemberEntity contacts) {
        // A null list or candidate counts as no duplicate.
        if (addMemberEntityList == null || contacts == null) {
            return false;
        }
        for (int i = 0; i < addMemberEntityList.size(); i++) {
            // Existing members with an empty phone or name are skipped, so they never block a
            // candidate.
            if (TextUtils.isEmpty(addMemberEntityList.get(i).getPhone()) ||
                    TextUtils.isEmpty(addMemberEntityList.get(i).getName())) {
                continue;
            }
            // Both phone and name must match exactly: the same phone under a different name is
            // kept as a separate member.
            if (addMemberEntityList.get(i).getPhone().equals(contacts.getPhone())
                    && addMemberEntityList.get(i).getName().equals(contacts.getName())) {
                return true;
            }
        }
        return false;
    }

    private String getStr(String phone, String name) {
        return PhoneFormatUtils.formatPhone(phone) + "#" + name;
    }

    // 文本观察者
    private class CreateButtonTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The button is disabled while either the name or the area text is empty. The
            // name-length and member-count rules are checked only when it is tapped.
            if (TextUtils.isEmpty(inGroupName.getText()) || TextUtils.isEmpty(inAreaName.getText())) {
                btnCreate.setEnabled(false);
            } else {
                btnCreate.setEnabled(true);
            }
        }
    }
}
