/*
 * Screen for activating the current company: the user picks a region and an industry through
 * result-returning activities and builds a member list, either from a multi-select picker or by
 * typing a name and phone into a dialog. Every change to the member list goes through
 * selectedChange, which refreshes the remaining-count and member labels and re-evaluates
 * checkActiveStatus; region and industry results call checkActiveStatus directly. The activate
 * button stays disabled until at least ACTIVE_MIN_NUMBER members, a region and an industry are
 * present, and pressing it sends an ActivateCompanyRequest whose success finishes the screen with
 * RESULT_OK.
 */
package me.tallaro.android.secretaries.work.index.acts;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;

import framework.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.adapter.QuickRecyclerAdapter;
import me.tallaro.android.secretaries.base.SecretariesApp;
import me.tallaro.android.secretaries.base.h5.entity.DeptmentMemberDTO;
import me.tallaro.android.base.dialog.CmDialogFragment;
import me.tallaro.android.secretaries.common.CmEditDialogFragment;
import me.tallaro.android.secretaries.common.CmTitleBarActivity;
import me.tallaro.android.secretaries.common.ToastUtils;
import me.tallaro.android.secretaries.common.Tppe;
import me.tallaro.android.secretaries.contact.group.act.AddressActivity;
import me.tallaro.android.secretaries.contact.group.act.MoreSelectMemberActivity;
import me.tallaro.android.secretaries.contact.group.act.SelectedIndustryActivity;
import me.tallaro.android.secretaries.contact.group.data.AddressBookListEntity;
import me.tallaro.android.base.entity.GetIndustryTypesEntity;
import me.tallaro.android.secretaries.contact.group.entity.AddMemberEntity;
import me.tallaro.android.secretaries.contact.group.entity.MyAreaEntity;
import me.tallaro.android.secretaries.contact.group.view.ItemCreateGroupBossCompt;
import me.tallaro.android.secretaries.dialog.AddContactDialog;
import me.tallaro.android.secretaries.dialog.AddMemberDialog;
import me.tallaro.android.secretaries.login.activity.LoginActivity;
import me.tallaro.android.secretaries.login.mtop.MtopInfoCallback;
import me.tallaro.android.secretaries.login.mtop.MtopRequestSender;
import me.tallaro.android.secretaries.work.index.data.CompanyMemberEntity;
import me.tallaro.android.secretaries.work.index.request.ActivateCompanyRequest;
import me.tallaro.fontmanager.widgets.FontButton;
import me.tallaro.fontmanager.widgets.FontTextView;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * Implements both dialog callbacks so the add-member chooser (onItemClick) and the manual entry
 * dialog (onConfirm) report back here.
 */
public class WorkActiveActivity extends CmTitleBarActivity implements AddContactDialog.OnItemClickListener, AddMemberDialog.DialogOKButtonClickListener {

    @Bind(R.id.tv_area)
    TextView tvArea;

    @Bind(R.id.tv_group_member)
    FontTextView groupMember;

    @Bind(R.id.tv_less_person)
    FontTextView tvLessPerson;

    @Bind(R.id.tv_industry)
    TextView tvIndustry;

    @Bind(R.id.btn_active)
    FontButton btnCreate;

    @Bind(R.id.lv_member)
    RecyclerView lvMember;

    @Bind(R.id.tv_company)
    TextView mTvCompany;

    private AddMemberDialog dialog;
    private AddContactDialog selectedDialog;
    /**
     * Region and industry are set in onActivityResult; both must be non-null before activation is
     * allowed.
     */
    private MyAreaEntity area;
    private GetIndustryTypesEntity industryTypesEntity;

    private QuickRecyclerAdapter<AddMemberEntity> mAdapter;
    private CmEditDialogFragment remarksDialog;

    /**
     * Scratch buffer for members accepted from a picker result; cleared at the start of each such
     * result before its contents are added to the adapter.
     */
    List<AddMemberEntity> list = new ArrayList<>();
    /**
     * Fewest members the adapter must hold before the activate button can be enabled.
     */
    private static final int ACTIVE_MIN_NUMBER = 4;

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_work_active;
    }

    @Override
    protected void onTitleInited(Bundle savedInstanceState) {
        setCmTitle("激活企业");
        initView();
        groupMember.setText("公司成员");
        mTvCompany.setText(SecretariesApp.getInstance().getCompany());
        // On first display list is still empty, so this shows 4 - 0 = 4 members still needed.
        tvLessPerson.setText(getString(R.string.less_person, Math.max(ACTIVE_MIN_NUMBER - list.size(), 0)));
    }

    private void initView() {
        // Each row is an ItemCreateGroupBossCompt bound to one member; tapping its remark part
        // edits the name, tapping its head asks to remove the member.
        mAdapter = new QuickRecyclerAdapter<AddMemberEntity>(this, R.layout.cmpt_create_group_boss_item) {
            @Override
            protected void convert(final RecyclerView.ViewHolder holder, final AddMemberEntity entity) {
                ItemCreateGroupBossCompt itemCreateGroupBossCompt = (ItemCreateGroupBossCompt) holder.itemView;
                itemCreateGroupBossCompt.setData(entity);
                itemCreateGroupBossCompt.setClickListener(new ItemCreateGroupBossCompt.ClickListener() {
                    @Override
                    public void onClickRemark(View view) {
                        // The position is read at click time, so rows removed earlier do not leave
                        // a stale index.
                        int adapterPosition = holder.getAdapterPosition();
                        showEditDialog(adapterPosition);
                    }

                    @Override
                    public void onClickHead(View view) {
                        deleteSelectMember(entity);
                    }
                });
            }
        };

        lvMember.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        lvMember.setAdapter(mAdapter);
    }


    /**
     * Asks for confirmation before removing a member; only the primary button removes it and
     * refreshes the counts via selectedChange.
     */
    private void deleteSelectMember(final AddMemberEntity entity) {
        final CmDialogFragment dialogFragment = CmDialogFragment.getInstance("是否删除该选中成员？", "", getString(R.string.cancel), getString(R.string.confirm));

        dialogFragment.setOnAssistClickListener(new CmDialogFragment.OnAssistClickListener() {
            @Override
            public void onAssistClick() {
                dialogFragment.dismiss();
            }
        });
        dialogFragment.setOnPrimaryClickListener(new CmDialogFragment.OnPrimaryClickListener() {
            @Override
            public void onPrimaryClick() {
                // Removing first and then calling selectedChange keeps the counters and the button
                // state in step with the adapter.
                mAdapter.remove(entity);
                selectedChange();
                dialogFragment.dismiss();
            }
        });
        dialogFragment.show(getSupportFragmentManager(), "");
    }

    /**
     * Opens an edit dialog prefilled with the member's current name; the position is fixed when
     * the dialog opens and reused on confirm.
     */
    private void showEditDialog(final int position) {
        AddMemberEntity entity = mAdapter.getData().get(position);
        remarksDialog = new CmEditDialogFragment.Builder()
                .setTitle(getString(R.string.update_remarks))
                .setContent(entity.getName())
                .setAssistText(getString(R.string.cancel))
                .setPrimaryText(getString(R.string.confirm))
                .build();
        remarksDialog.setOnPrimaryClickListener(new CmEditDialogFragment.OnPrimaryClickListener() {
            @Override
            public void onPrimaryClick() {
                // Input is trimmed, so whitespace-only text counts as empty: a toast is shown, the
                // name is kept, and the dialog still closes below.
                String trim = remarksDialog.getContent().getText().toString().trim();
                if (trim.isEmpty()) {
                    ToastUtils.show(WorkActiveActivity.this, getString(R.string.input_remarks_hint));
                } else {
                    mAdapter.getData().get(position).setName(trim);
                    mAdapter.notifyItemChanged(position);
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

    @OnClick({R.id.ll_add_member, R.id.rl_industry, R.id.rl_area, R.id.btn_active})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_add_member:
                // The chooser is built once; its item clicks come back to onItemClick.
                if (selectedDialog == null) {
                    selectedDialog = new AddContactDialog();
                    selectedDialog.setOnItemClickListener(this);
                }
                selectedDialog.show(getSupportFragmentManager());
                break;
            case R.id.rl_industry:
                Intent intent = new Intent(this, SelectedIndustryActivity.class);
                // The industry and region pickers answer in onActivityResult, each with its own
                // request code and result code.
                startActivityForResult(intent, Tppe.AddressType.REQUEST_INDUSTRY_AREA);
                break;
            case R.id.rl_area:
                startActivityForResult(new Intent(this, AddressActivity.class), Tppe.AddressType.REQUEST_CITY_AREA);
                break;
            case R.id.btn_active:
                // industryTypesEntity and area are read without null checks; checkActiveStatus
                // only enables this button once both are set and at least four members exist.
                ActivateCompanyRequest activateCompanyRequest = new ActivateCompanyRequest();
                activateCompanyRequest.setId(SecretariesApp.getInstance().getCompanyId());
                activateCompanyRequest.setCategoryId(industryTypesEntity.getId());
                activateCompanyRequest.setCategoryName(industryTypesEntity.getIndustryName());
                activateCompanyRequest.setProvinceName(area.getProvince());
                activateCompanyRequest.setProvinceId(area.getProvinceCode());
                activateCompanyRequest.setCityId(area.getCityCode());
                activateCompanyRequest.setCityName(area.getCity());
                // Members are sent as JSON text of name-and-phone pairs built by
                // convert2ServerList.
                activateCompanyRequest.setMembers(JSON.toJSON(convert2ServerList(mAdapter.getData())).toString());

                // The loading indicator is dismissed in both callbacks, on success and on error.
                showLoading();
                MtopRequestSender.send(activateCompanyRequest, new MtopInfoCallback() {
                    @Override
                    public void success(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String retType) {
                        dismissLoading();
                        // RESULT_OK tells the starting screen that activation succeeded before
                        // this one closes.
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void error(MtopResponse mtopResponse, IMTOPDataObject imtopDataObject, String
                            retType, String errorMsg) throws Exception {
                        dismissLoading();
                        // The server's error message is shown and the screen stays open so the
                        // user can try again.
                        ToastUtils.show(WorkActiveActivity.this, errorMsg);
                    }
                });
                break;
        }
    }

    /**
     * Maps each member to a CompanyMemberEntity holding only name and phone; a list that
     * CollectionUtils reports as empty yields null rather than an empty list.
     */
    private List<CompanyMemberEntity> convert2ServerList(List<AddMemberEntity> data) {
        List<CompanyMemberEntity> result;
        if (CollectionUtils.isEmpty(data)) {
            result = null;
        } else {
            result = new ArrayList<>();
            for (AddMemberEntity e : data) {
                result.add(new CompanyMemberEntity(e.getName(), e.getPhone()));
            }
        }
        return result;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Each branch needs both the matching request code and that picker's own result code; any
        // other pair falls through to the superclass call only.
        if (requestCode == Tppe.AddressType.REQUEST_CITY_AREA && resultCode == Tppe.AddressType.RESULT_GET_CITY) {
            // area is overwritten before the null check, so a result without city_info clears any
            // earlier region, and the button state is left as it was until the next check.
            area = data.getParcelableExtra("city_info");

            if (area == null) {
                return;
            }
            tvArea.setText(area.getProvince() + " " + area.getCity());
            checkActiveStatus();

        } else if (requestCode == Tppe.AddressType.REQUEST_INDUSTRY_AREA && resultCode == Tppe.AddressType.RESULT_GET_INDUSTRY) {
            industryTypesEntity = data.getParcelableExtra("industry_entity");
            if (industryTypesEntity == null) {
                return;
            }
            tvIndustry.setText(industryTypesEntity.getIndustryName());
            checkActiveStatus();
        } else if (requestCode == Tppe.AddressType.REQUEST_MEMBER_AREA && resultCode == RESULT_OK) {
            // The picker returns three lists: members already in AddMemberEntity form,
            // address-book friends, and department members; the last two are converted below.
            ArrayList<AddMemberEntity> addMemberEntities = data.getParcelableArrayListExtra("member_info");
            ArrayList<AddressBookListEntity> friendList = data.getParcelableArrayListExtra("friend_list");
            ArrayList<DeptmentMemberDTO> departmentMemberList = data.getParcelableArrayListExtra("department_list");
            // Clearing list first keeps members from an earlier result from being added twice.
            list.clear();
            // Returning here also skips the super.onActivityResult call at the end.
            if (mAdapter == null) return;
            // Duplicates are checked only against members already in the adapter, not against
            // others accepted from this same result.
            List<AddMemberEntity> alreadyHave = mAdapter.getList();
            for (int i = 0; i < addMemberEntities.size(); i++) {
                if (!isEquest(alreadyHave, addMemberEntities.get(i))) {
                    list.add(addMemberEntities.get(i));
                }
            }
            for (int i = 0; i < friendList.size(); i++) {
                // A friend's remark becomes the member name and the friend's id is stored as text.
                AddMemberEntity addMemberEntity = new AddMemberEntity();
                addMemberEntity.setName(friendList.get(i).getRemark());
                addMemberEntity.setPhone(friendList.get(i).getLinkmanUserPhone());
                addMemberEntity.setId(friendList.get(i).getId() + "");
                if (!isEquest(alreadyHave, addMemberEntity)) {
                    list.add(addMemberEntity);
                }
            }
            for (int i = 0; i < departmentMemberList.size(); i++) {
                // Department members keep their real name and mobile number; no id is set for
                // them.
                AddMemberEntity addMemberEntity = new AddMemberEntity();
                addMemberEntity.setName(departmentMemberList.get(i).getRealName());
                addMemberEntity.setPhone(departmentMemberList.get(i).getMobilephone());
                if (!isEquest(alreadyHave, addMemberEntity)) {
                    list.add(addMemberEntity);
                }
            }
            // New members are appended after the existing ones, then counts and button state are
            // refreshed.
            mAdapter.addAll(list);
            selectedChange();
        }
        // The superclass is reached after every branch except the early returns above.
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Reports whether oldList holds an entry with the same phone and the same name; a null list or
     * entity gives false.
     */
    private boolean isEquest(List<AddMemberEntity> oldList, AddMemberEntity newEntity) {
        boolean isEquest = false;
        if (oldList == null || newEntity == null) {
            return isEquest;
        } else {
            for (int i = 0; i < oldList.size(); i++) {
                // Old entries with an empty phone or name are skipped, so they never count as
                // duplicates; a new entry with phone 123 and name A matches only an old entry with
                // exactly 123 and A.
                if (!TextUtils.isEmpty(oldList.get(i).getPhone())
                        && !TextUtils.isEmpty(oldList.get(i).getName())) {
                    if (oldList.get(i).getPhone().equals(newEntity.getPhone())
                            && oldList.get(i).getName().equals(newEntity.getName())) {
                        return true;
                    }
                }
            }
            return isEquest;
        }
    }

    @Override
    public void onItemClick(int position) {
        // Position 0 of the chooser opens the multi-select picker, position 1 opens manual entry.
        switch (position) {
            case 0:
                // Without a login the picker is not opened; the login screen starts instead and no
                // member result comes back here.
                if (SecretariesApp.getInstance().isLogin()) {
                    Intent selectedIntent = new Intent(this, MoreSelectMemberActivity.class);
                    startActivityForResult(selectedIntent, Tppe.AddressType.REQUEST_MEMBER_AREA);
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
            case 1:
                // The manual entry dialog is configured once with save and save-and-add buttons
                // and reused on later opens.
                if (dialog == null) {
                    dialog = new AddMemberDialog();
                    dialog.setOnOKButtonClickListener(this);
                    dialog.setNegativeText(getString(R.string.save));
                    dialog.setIsSet(true);
                    dialog.setPositiveText(getString(R.string.save_and_add));
                    dialog.setCondition(true);
                }
                dialog.show(getSupportFragmentManager());
                break;
        }
    }

    private void selectedChange() {
        // The remaining count never goes below zero: with 1 member it is 4 - 1 = 3 and the hint is
        // visible; with 5 members it is 0 and the hint is hidden but keeps its space.
        int less = Math.max(ACTIVE_MIN_NUMBER - mAdapter.getList().size(), 0);
        tvLessPerson.setVisibility(less == 0 ? View.INVISIBLE : View.VISIBLE);
        tvLessPerson.setText(getString(R.string.less_person, less));
        // The member label switches from the plain text set at start to the counted form.
        groupMember.setText(getString(R.string.work_active_member_number, mAdapter.getList().size()));
        checkActiveStatus();
    }

    /**
     * Enabled only when all three conditions hold; for example four members with a region but no
     * industry still leave the button disabled.
     */
    public void checkActiveStatus() {
        btnCreate.setEnabled(mAdapter.getList().size() >= ACTIVE_MIN_NUMBER  && area != null && industryTypesEntity != null);
    }

    @Override
    public void onConfirm(String userName, String userPhone) {
        AddMemberEntity addMemberEntity = new AddMemberEntity();
        addMemberEntity.setName(userName);
        addMemberEntity.setPhone(userPhone);
        mAdapter.add(addMemberEntity);
        selectedChange();
    }
}
