/*
 * Shows the company's department structure: a list of top-level departments, each with a member
 * count loaded in the background, and a list of members who have no department. onTitleInited
 * registers for EventBus events, builds both adapters and calls requestRootList, which is the
 * single refresh path. That path redraws the lists from StructManage's local data, starts a sync
 * that redraws them again on success, and fetches a root record that decides whether the style
 * label shows. The create and rename dialogs, a RESULT_OK return from the detail screen, and
 * department or staff events all end in requestRootList, and finish starts one last sync before
 * the screen closes.
 */
package me.tallaro.android.secretaries.work.struct.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.adapter.AdapterViewHolder;
import me.tallaro.android.secretaries.adapter.QuickAdapter;
import me.tallaro.android.secretaries.base.SecretariesApp;
import me.tallaro.android.secretaries.common.CmEditDialogFragment;
import me.tallaro.android.secretaries.common.DataCallback;
import me.tallaro.android.secretaries.common.ShareActivity;
import me.tallaro.android.secretaries.common.SyncCallback;
import me.tallaro.android.secretaries.common.ToastUtils;
import me.tallaro.android.secretaries.contact.friends.view.SelectMemberCompt;
import me.tallaro.android.secretaries.dialog.SelectAddStaffDialog;
import me.tallaro.android.secretaries.login.mtop.MtopInfoCallback;
import me.tallaro.android.secretaries.login.mtop.MtopRequestSender;
import me.tallaro.android.secretaries.work.struct.event.DepartmentAddEvent;
import me.tallaro.android.secretaries.work.struct.event.DepartmentDeletedEvent;
import me.tallaro.android.secretaries.work.struct.event.DepartmentSavedEvent;
import me.tallaro.android.secretaries.work.struct.event.StaffChangedEvent;
import me.tallaro.android.secretaries.work.struct.data.DeptmentListEntity;
import me.tallaro.android.secretaries.work.struct.data.DeptmentListRootDTO;
import me.tallaro.android.secretaries.work.struct.data.DeptmentMemberEntity;
import me.tallaro.android.secretaries.work.struct.request.DeptmentAddRequest;
import me.tallaro.android.secretaries.work.struct.request.DeptmentEditRequest;
import me.tallaro.android.secretaries.work.struct.request.DeptmentListRootRequest;
import me.tallaro.android.secretaries.work.struct.sync.StructManage;
import me.tallaro.android.secretaries.work.struct.sync.StructManageImpl;
import me.tallaro.fontmanager.widgets.FontTextView;
import me.tallaro.widgets.MyListView;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class CompanyActivity extends ShareActivity {

    /**
     * Only the root response in requestRootList changes this label's visibility; nothing else in
     * the activity touches it.
     */
    @Bind(R.id.tv_default_style)
    FontTextView mTvStyle;

    @Bind(R.id.lv_department)
    MyListView lvDepartment;

    @Bind(R.id.lv_member)
    MyListView lvMember;

    /**
     * Holds the top-level departments. setViews replaces its contents in full on every refresh.
     */
    private QuickAdapter<DeptmentListEntity> mAdapter;

    private QuickAdapter<DeptmentMemberEntity> memberAdapter;

    private SelectAddStaffDialog dialog;

    /**
     * Filled once by initData. Its order must match the positions that dialogItem switches on.
     */
    private ArrayList<String> addStaffList;

    private StructManage structManage;

    /**
     * Request code for the department detail screen. onActivityResult refreshes only for this code
     * together with RESULT_OK.
     */
    private static final int RECODE_DEPARTMENT_SETTTING = 100;

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_company;
    }


    @Override
    protected void onTitleInited(Bundle savedInstanceState) {

        // structManage has to be set before setViews or finish use it, and finish skips its sync
        // while the field is still null.
        structManage = StructManageImpl.getInstance();

        setCmTitle(SecretariesApp.getInstance().getCompany());
        // Pairs with the unregister in onDestroy. Any qualifying event that arrives between the
        // two triggers requestRootList.
        EventBus.getDefault().register(this);
        mAdapter = new QuickAdapter<DeptmentListEntity>(this, R.layout.item_department_lv) {
            @Override
            protected void convert(final AdapterViewHolder helper, final DeptmentListEntity model) {
                // Each bind starts its own member-count lookup. The count is written when the
                // callback returns, only if the row still shows the same department.
                final Object boundId = model.getId();
                helper.getView().setTag(R.id.tv_department_number, boundId);
                // Clearing the text first stops a recycled row from showing the previous
                // department's count while the new lookup runs.
                helper.setText(R.id.tv_department_number, "");
                StructManageImpl.getInstance().getDepartmentMemberWithChild(model.getId(), new DataCallback<DeptmentMemberEntity>() {
                    @Override
                    public void success(List<DeptmentMemberEntity> data) {
                        if (!boundId.equals(helper.getView().getTag(R.id.tv_department_number))) {
                            return;
                        }
                        // The count is the size of the list that getDepartmentMemberWithChild
                        // returned; for example, 5 entries formats department_people with 5.
                        helper.setText(R.id.tv_department_number, getString(R.string.department_people, data.size()));
                    }

                    @Override
                    public void fail(Throwable e) {

                    }
                });

                helper.setText(R.id.tv_department_name, model.getDepartmentName());

                // One listener serves both the select icon and the row body and picks its action
                // by view id: the icon opens the rename dialog, and the row opens the detail
                // screen.
                View.OnClickListener clickListener = new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        switch (v.getId()) {
                            case R.id.iv_select:
                                showEditDialog(model);
                                break;
                            case R.id.layout_item:
                                // 部门详情
                                Intent intent = new Intent(CompanyActivity.this, DepartmentDetailActivity.class);
                                intent.putExtra("extra_department_id", model.getId());
                                intent.putExtra("extra_department_name", model.getDepartmentName());
                                // The screen is started for a result so that a RESULT_OK return
                                // reloads the lists through onActivityResult.
                                startActivityForResult(intent, RECODE_DEPARTMENT_SETTTING);
                                break;
                            default:
                                break;
                        }
                    }
                };

                helper.getView(R.id.iv_select).setOnClickListener(clickListener);

                helper.getView(R.id.layout_item).setOnClickListener(clickListener);
            }
        };
        lvDepartment.setAdapter(mAdapter);

        memberAdapter = new QuickAdapter<DeptmentMemberEntity>(this, R.layout.compt_select_member) {
            @Override
            protected void convert(AdapterViewHolder helper, final DeptmentMemberEntity member) {
                // The cast assumes the root view of compt_select_member is a SelectMemberCompt;
                // any other root type throws ClassCastException when a row is bound.
                SelectMemberCompt compt = (SelectMemberCompt) helper.getView();
                compt.setData(member);
                helper.getView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 更新员工
                        Intent intent = new Intent(CompanyActivity.this, StaffAddActivity.class);
                        // StaffAddActivity receives the member under the update_staff key. The
                        // same activity opened without this extra is the manual-add choice in
                        // dialogItem.
                        intent.putExtra("update_staff", member);
                        startActivity(intent);
                    }
                });

            }
        };
        lvMember.setAdapter(memberAdapter);

        // initData has to fill addStaffList before onClick first builds the add-staff dialog,
        // because onClick passes the list to it with setData.
        initData();
        requestRootList();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 部门设置恢复
        if (requestCode == RECODE_DEPARTMENT_SETTTING && resultCode == RESULT_OK) {
            // Other request codes, and any return that isn't RESULT_OK, are ignored.
            requestRootList();
        }
    }

    private void showEditDialog(final DeptmentListEntity model) {
        String title = getString(R.string.department_name_input_title);
        String hint = getString(R.string.department_name_input_hint_edit);
        String cancel = getString(R.string.cm_cancel);
        String ok = getString(R.string.cm_ok);
        // The field starts with the department's current name and takes at most 8 characters.
        final CmEditDialogFragment editDialog = new CmEditDialogFragment.Builder()
                .title(title)
                .content(model.getDepartmentName())
                .hint(hint)
                .cancel(cancel)
                .ok(ok)
                .maxLength(8)
                .build();
        editDialog.setOnPrimaryClickListener(new CmEditDialogFragment.OnPrimaryClickListener() {
            @Override
            public void onPrimaryClick() {
                // The name is trimmed, so input made only of spaces counts as empty. In that case
                // the toast repeats the title prompt and the dialog stays open.
                String name = editDialog.getContent().getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    ToastUtils.show(CompanyActivity.this.getApplication(), R.string.department_name_input_title);
                    return;
                }

                DeptmentEditRequest request = new DeptmentEditRequest();
                // Only the id and the new name are sent. The row's model isn't changed here, so
                // the new name appears once requestRootList reloads the list.
                request.setId(model.getId());
                request.setDepartmentName(name);
                MtopRequestSender.send(request, new MtopInfoCallback() {
                    @Override
                    public void success(MtopResponse response, IMTOPDataObject mtopDataObject, String data) {
                        // If "result" is missing or unparsable, a failure toast shows and there is no
                        // refresh, and the finally block still closes the dialog.
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            Boolean result = jsonObject.getBoolean("result");
                            // A result of false shows the fail toast but still goes on to
                            // requestRootList, the same as true.
                            ToastUtils.show(CompanyActivity.this.getApplication(), result ? R.string.department_edit_success : R.string.department_edit_fail, Toast.LENGTH_SHORT);
                            // 刷新根列表
                            requestRootList();
                        } catch (Exception e) {
                            ToastUtils.show(CompanyActivity.this.getApplication(), R.string.department_edit_fail, Toast.LENGTH_SHORT);
                        } finally {
                            editDialog.dismiss();
                        }
                    }

                    @Override
                    public void error(MtopResponse response, IMTOPDataObject mtopDataObject, String action, String retMsg) throws Exception {
                        // On error the server's retMsg is shown unchanged and the dialog closes,
                        // so the user has to reopen it to try again.
                        ToastUtils.show(CompanyActivity.this.getApplication(), retMsg, Toast.LENGTH_SHORT);
                        editDialog.dismiss();
                    }
                });
            }
        });
        editDialog.show(getSupportFragmentManager(), "DepartmentEditDialog");
    }

    private void initData() {
        // The order matters: dialogItem maps positions 0, 1 and 2 to manual input, phone contacts
        // and invite, in that order.
        addStaffList = new ArrayList<>();
        addStaffList.add(getString(R.string.input_add));
        addStaffList.add(getString(R.string.phone_add));
        addStaffList.add(getString(R.string.invite_colleagues_add));
    }

    /**
     * 设置数据和刷新·
     */
    private void setViews() {
        // 根部门
        // The root list is cleared when the async load returns, just before it is refilled.
        showLoading();
        // Two separate loads run under one showLoading call: root departments here and unassigned
        // members below. Each of their callbacks calls dismissLoading, whether it succeeds or
        // fails.
        structManage.getRootList(new DataCallback<DeptmentListEntity>() {
            @Override
            public void success(List<DeptmentListEntity> data) {
                mAdapter.clear();
                mAdapter.addAll(data);
                dismissLoading();
            }

            @Override
            public void fail(Throwable e) {
                // A failed load leaves the previous rows on screen and shows the exception's
                // message.
                ToastUtils.show(CompanyActivity.this, e.getMessage());
                dismissLoading();
            }
        });

        // 未分配部门
        structManage.getDepartmentListWithoutId(new DataCallback<DeptmentMemberEntity>() {
            @Override
            public void success(List<DeptmentMemberEntity> data) {
                // The list is replaced in full, so the second setViews after a successful sync
                // doesn't duplicate rows.
                memberAdapter.clear();
                memberAdapter.addAll(data);
                dismissLoading();
            }

            @Override
            public void fail(Throwable e) {
                ToastUtils.show(CompanyActivity.this, e.getMessage());
                dismissLoading();
            }
        });
    }

    private void requestRootList() {
        // The steps run in this order: setViews draws the lists from local data at once, the sync
        // redraws them with setViews when it succeeds, and the root request sets the style label.
        showLoading();
        // 先刷新UI
        setViews();
        // 异步同步数据
        StructManageImpl.getInstance().async(new SyncCallback() {
            @Override
            public void syncSuccess() {
                setViews();
            }

            @Override
            public void syncFail(Throwable e) {

            }
        });

        DeptmentListRootRequest request = new DeptmentListRootRequest();
        // The root request is keyed by the app's current company id, the same id used when a
        // department is created and when colleagues are invited.
        request.setCompanyId(SecretariesApp.getInstance().getCompanyId());
        MtopRequestSender.send(request, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse response, IMTOPDataObject mtopDataObject, String data) {
                // This callback dismisses loading only for a non-null response that reports API
                // success; in any other case it does nothing.
                if (response != null && response.isApiSuccess()) {
                    dismissLoading();
                    try {
                        DeptmentListRootDTO dto = JSON.parseObject(data, DeptmentListRootDTO.class);
                        if (dto != null) {
                            // The style label shows only when the response reports isDepartStyle.
                            // A parse error is swallowed and leaves the label as it was.
                            mTvStyle.setVisibility(dto.isDepartStyle() ? View.VISIBLE : View.GONE);
                        }
                    } catch (Exception e) {

                    }

                }
            }

            @Override
            public void error(MtopResponse response, IMTOPDataObject mtopDataObject, String action, String retMsg) throws Exception {
                // The error path always dismisses loading and shows retMsg as the toast.
                dismissLoading();
                ToastUtils.show(CompanyActivity.this.getApplication(), retMsg, Toast.LENGTH_SHORT);
            }
        }, true);
    }

    private void showCreateDialog() {
        final String title = getString(R.string.department_name_input_title);
        String hint = getString(R.string.department_name_input_hint_new);
        String cancel = getString(R.string.cm_cancel);
        String ok = getString(R.string.cm_ok);
        final CmEditDialogFragment editDialog = new CmEditDialogFragment.Builder()
                .title(title)
                .hint(hint)
                .cancel(cancel)
                .ok(ok)
                .maxLength(8)
                .build();
        editDialog.setOnPrimaryClickListener(new CmEditDialogFragment.OnPrimaryClickListener() {
            @Override
            public void onPrimaryClick() {
                String name = editDialog.getContent().getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    // An empty or blank name shows the title string as the toast and keeps the
                    // dialog open, as in the rename dialog.
                    ToastUtils.show(CompanyActivity.this.getApplication(), title, Toast.LENGTH_SHORT);
                    return;
                }

                DeptmentAddRequest request = new DeptmentAddRequest();
                request.setDepartmentName(name);
                request.setCompanyId(SecretariesApp.getInstance().getCompanyId());
                // A new department is created at level 1 under the current company id, and no
                // other field is set on the request.
                request.setLevel(1);
                MtopRequestSender.send(request, new MtopInfoCallback() {
                    @Override
                    public void success(MtopResponse response, IMTOPDataObject mtopDataObject, String data) {
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            Boolean result = jsonObject.getBoolean("result");
                            // As in the rename dialog, a false result refreshes too. A missing or
                            // unparsable result field jumps to the catch, shows the fail toast and
                            // skips the refresh, and the dialog closes either way.
                            ToastUtils.show(CompanyActivity.this.getApplication(), result ? R.string.department_create_success : R.string.department_create_fail, Toast.LENGTH_SHORT);
                            // 刷新根列表
                            requestRootList();
                        } catch (Exception e) {
                            ToastUtils.show(CompanyActivity.this.getApplication(), R.string.department_create_fail, Toast.LENGTH_SHORT);
                        } finally {
                            editDialog.dismiss();
                        }
                    }

                    @Override
                    public void error(MtopResponse response, IMTOPDataObject mtopDataObject, String action, String retMsg) throws Exception {
                        ToastUtils.show(CompanyActivity.this.getApplication(), retMsg, Toast.LENGTH_SHORT);
                        editDialog.dismiss();
                    }
                });
            }
        });
        editDialog.show(getSupportFragmentManager(), "DepartmentCreateDialog");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DepartmentDeletedEvent event) {
        // Each event handler refreshes only when its event carries a true flag; a null event or a
        // false flag is ignored.
        if (event != null && event.isDeleted()) {
            requestRootList();
        }
    }

    @Subscribe
    public void onEvent(StaffChangedEvent event) {
        if (event != null && event.isChanged()) {
            // 员工有改变刷新根列表
            requestRootList();
        }

    }

    @Subscribe
    public void onEvent(DepartmentAddEvent event) {
        if (event != null && event.isAdded()) {
            // 部门增加
            requestRootList();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy means no event is delivered once the activity's
        // views are being torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 同步数据完成刷新UI
     */
    @Subscribe
    public void onEvent(DepartmentSavedEvent event) {
        if (event != null && event.isSaved()) {
            requestRootList();
        }
    }


    /**
     * Reads the dialog field, which is set at this point because onClick builds the dialog before
     * it first shows it.
     */
    private SelectAddStaffDialog.OnItemClickListener dialogItem = new SelectAddStaffDialog.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            switch (position) {
                case 0://手动添加
                    startActivity(new Intent(CompanyActivity.this, StaffAddActivity.class));
                    dialog.dismiss();
                    break;
                case 1://通讯录添加
                    startActivity(new Intent(CompanyActivity.this, PhoneContactsActivity.class));
                    dialog.dismiss();
                    break;
                case 2:
                    dialog.dismiss();
                    // The dialog closes before sharing starts, and the company id is passed as its
                    // decimal string.
                    doShareWithType(ShareType.WORKMATE_SHARE, String.valueOf(SecretariesApp.getInstance().getCompanyId()));
                    break;
            }
        }
    };

    @Override
    public void finish() {
        // super.finish runs right away below, and the sync callbacks call it again when the sync
        // ends, whether it succeeded or failed.
        if (null != structManage) {
            structManage.async(new SyncCallback() {
                @Override
                public void syncSuccess() {
                    CompanyActivity.super.finish();
                }

                @Override
                public void syncFail(Throwable e) {
                    CompanyActivity.super.finish();
                }
            });
        }

        super.finish();
    }

    /**
     * ButterKnife's generated binder attaches the click listeners for these three ids, and all of
     * them forward here.
     */
    @OnClick({R.id.btn_new_build_department, R.id.tv_add_staff, R.id.tv_add_son_department})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_new_build_department:
                showCreateDialog();
                break;
            case R.id.tv_add_staff:
                // 员工添加方式
                if (dialog == null) {
                    dialog = new SelectAddStaffDialog();
                    dialog.setData(addStaffList);
                    dialog.setOnItemClick(dialogItem);
                }
                dialog.show(getSupportFragmentManager());
                break;
            case R.id.tv_add_son_department:
                Intent intent = new Intent(CompanyActivity.this, AddSonDepartmentActivity.class);
                intent.putExtra("from_here", 1);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
