/*
 * Shows and edits the settings of one department, whose id arrives as an intent extra. On start it
 * fetches the department's details, keeps them in mDetailEntity and fills the form from them. The
 * user can then pick a new parent or new leaders in other screens, with results coming back
 * through onActivityResult. Those picks override the loaded values when save builds its update
 * request. Save, delete and the "create group" action each send a request, report the outcome in a
 * toast and, on success, post an event or update the form. Save, delete and create do nothing
 * until the details have loaded.
 */
package me.tallaro.android.secretaries.work.struct.act;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;

import framework.util.CollectionUtils;

import java.util.ArrayList;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.common.CmTitleBarActivity;
import me.tallaro.android.secretaries.common.ToastUtils;
import me.tallaro.android.secretaries.login.mtop.MtopInfoCallback;
import me.tallaro.android.secretaries.login.mtop.MtopRequestSender;
import me.tallaro.android.secretaries.work.struct.event.DepartmentDeletedEvent;
import me.tallaro.android.secretaries.work.struct.event.DepartmentSavedEvent;
import me.tallaro.android.secretaries.work.struct.data.DeptmentDetailEntity;
import me.tallaro.android.secretaries.work.struct.data.DeptmentListEntity;
import me.tallaro.android.secretaries.work.struct.data.DeptmentMemberEntity;
import me.tallaro.android.secretaries.work.struct.request.DeleteDeptmentRequest;
import me.tallaro.android.secretaries.work.struct.request.DeptmentDetailRequest;
import me.tallaro.android.secretaries.work.struct.request.UpdateDeptmentRequest;
import me.tallaro.fontmanager.widgets.FontButton;
import me.tallaro.fontmanager.widgets.FontTextView;
import me.tallaro.widgets.InputLayout;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class DepartmentSettingActivity extends CmTitleBarActivity {
    //选择父部门
    private static final int RECODE_PICK_DEPARTMENT = 100;
    //选择部门领导者
    private static final int RECODE_PICK_LEADER = 200;
    @Bind(R.id.input_department_name)
    InputLayout inputDepartmentName;
    @Bind(R.id.tv_department_director_name)
    FontTextView mTvLeaderName;
    @Bind(R.id.tv_up_department_name)
    FontTextView mTvParentDeptment;
    @Bind(R.id.tv_already_create)
    FontTextView mTvAlreadyCreate;
    @Bind(R.id.tv_create)
    FontTextView mTvCreate;
    @Bind(R.id.switch_contain_son_staff)
    SwitchCompat mContainSwitch;
    @Bind(R.id.switch_hide_this_department)
    SwitchCompat mHideSwitch;
    @Bind(R.id.btn_save_setting)
    FontButton mBtnSave;
    @Bind(R.id.btn_delete_department)
    FontButton mBtnDelete;
    @Bind(R.id.rl_contain_son_staff)
    View layoutSonStaff;
    /**
     * Null until the detail request parses; save, delete and create all depend on it being set.
     */
    private DeptmentDetailEntity mDetailEntity;
    //部门的ID
    private long mDepartmentId;
    //选择的父部门
    private DeptmentListEntity mParentDepartment;
    //领导者的id集合
    private ArrayList<String> mLeaderIds = new ArrayList<>();
    /**
     * Kept index-aligned with mLeaderIds and filled only from the leader picker; when non-empty,
     * both lists replace the loaded leader values on save.
     */
    private ArrayList<String> mLeaderNames = new ArrayList<>();

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_department_setting;
    }

    @Override
    protected void onTitleInited(Bundle savedInstanceState) {
        setCmTitle(R.string.department_setting);
        // Falls back to -1 when the extra is missing, and that value is still sent in every
        // request.
        mDepartmentId = getIntent().getLongExtra("extra_department_id",-1);
        requestSettingDetail();
        // setView calls enableButton itself, so the save button's state is right even for text set
        // before this watcher existed.
        inputDepartmentName.addTextChangedListener(new InputTextWatcher());
    }

    private void requestSettingDetail() {
        showLoading();
        DeptmentDetailRequest request = new DeptmentDetailRequest();
        request.setId(mDepartmentId);
        MtopRequestSender.send(request, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject object, String json) {
                dismissLoading();
                // A parse or binding failure is swallowed without a message; if parsing failed,
                // mDetailEntity keeps its previous value (null on the first load), and the action
                // buttons stay inert.
                try {
                    mDetailEntity = JSON.parseObject(json, DeptmentDetailEntity.class);
                    setView();
                } catch (Exception e) {

                }
            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject object, String json, String error) throws Exception {
                dismissLoading();
                ToastUtils.show(getApplication(), error);
            }
        }, true);
    }
    private void setView() {
        if (mDetailEntity != null) {
            inputDepartmentName.setText(mDetailEntity.getDepartmentName());
            mTvLeaderName.setText(mDetailEntity.getLeaderNames());
            mTvParentDeptment.setText(mDetailEntity.getParentName());
            // A department that is already a group shows the "created" label and the sub-staff
            // switch row; otherwise it shows the create link and hides that row.
            if (mDetailEntity.isGroup()) {
                mTvAlreadyCreate.setText(R.string.already_create);
                layoutSonStaff.setVisibility(View.VISIBLE);
            } else {
                mTvAlreadyCreate.setText(R.string.not_create);
                mTvCreate.setVisibility(View.VISIBLE);
                layoutSonStaff.setVisibility(View.GONE);
            }
            mContainSwitch.setChecked(mDetailEntity.isInclude());
            mHideSwitch.setChecked(mDetailEntity.isHide());
            enableButton();
        }
    }

    private void save() {
        showLoading();
        // Disabled until the response arrives, which blocks a second submit; both callbacks
        // re-enable it.
        mBtnSave.setEnabled(false);
        UpdateDeptmentRequest request = new UpdateDeptmentRequest();
        request.setId(mDepartmentId);
        request.setDepartmentName(inputDepartmentName.getText().trim());
        // The group flag comes from the create link's visibility, which create() sets to GONE once
        // grouping succeeds.
        request.setGroup(mTvCreate.getVisibility() == View.GONE);
        request.setHide(mHideSwitch.isChecked());
        request.setInclude(mContainSwitch.isChecked());
        // Loaded leader values are set first and then overwritten by any picked leaders; e.g.
        // loaded ids "1,2" with a pick of ["7"] sends "7".
        if (!TextUtils.isEmpty(mDetailEntity.getLeaderIds())) {
            request.setLeaderIds(mDetailEntity.getLeaderIds());
        }
        if (!TextUtils.isEmpty(mDetailEntity.getLeaderNames())) {
            request.setLeaderNames(mDetailEntity.getLeaderNames());
        }
        if (!CollectionUtils.isEmpty(mLeaderIds)) {
            request.setLeaderIds(convertString(mLeaderIds));
        }
        if (!CollectionUtils.isEmpty(mLeaderNames)) {
            request.setLeaderNames(convertString(mLeaderNames));
        }
        if (mDetailEntity != null) {
            request.setParentId(mDetailEntity.getParentId());
            request.setParentName(mDetailEntity.getParentName());
        }
        // A parent picked in this session overrides the loaded parent in the same way.
        if (mParentDepartment != null) {
            request.setParentId(mParentDepartment.getId());
            request.setParentName(mParentDepartment.getDepartmentName());
        }
        MtopRequestSender.send(request, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject object, String json) {
                boolean result = false;
                try {
                    // The response must hold a boolean "result"; bad JSON or a missing key throws,
                    // and the catch shows the failure toast.
                    result = new JSONObject(json).getBoolean("result");
                    ToastUtils.show(getApplication(), result ? R.string.department_save_success : R.string.department_save_fail, Toast.LENGTH_SHORT);
                    if (result) {
                        setResult(RESULT_OK);
                        // The event carries the loaded parent id unless a picked parent has a
                        // different id; then it carries the new id and marks the parent as
                        // changed.
                        long parentId = mDetailEntity.getParentId();
                        boolean parentDeptChanged = false;
                        if (mDetailEntity != null && mParentDepartment != null) {
                            if (mParentDepartment.getId() != mDetailEntity.getParentId()) {
                                //父部门改变了的情况下
                                parentId = mParentDepartment.getId();
                                parentDeptChanged = true;
                            }
                        }
                        boolean leaderChanged = false;
                        // Leaders count as changed whenever any were picked, even if the picked
                        // set matches the old one.
                        if (!CollectionUtils.isEmpty(mLeaderIds)) {
                            leaderChanged = true;
                        }
                        EventBus.getDefault().post(new DepartmentSavedEvent(mDepartmentId, parentId, parentDeptChanged, leaderChanged, result));
                        // The finally block still runs after finish(), resetting the loading state
                        // and the button.
                        finish();
                    }
                } catch (Exception e) {
                    ToastUtils.show(getApplication(), R.string.department_save_fail, Toast.LENGTH_SHORT);
                } finally {
                    dismissLoading();
                    mBtnSave.setEnabled(true);
                }
            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject object, String json, String error) throws Exception {
                dismissLoading();
                mBtnSave.setEnabled(true);
                ToastUtils.show(getApplication(), error);
            }
        });
    }

    private void delete() {
        showLoading();
        DeleteDeptmentRequest request = new DeleteDeptmentRequest();
        request.setId(mDepartmentId);
        MtopRequestSender.send(request, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject object, String json) {
                boolean result = false;
                try {
                    result = new JSONObject(json).getBoolean("result");
                    ToastUtils.show(getApplication(), result ? R.string.department_delete_success : R.string.department_delete_fail, Toast.LENGTH_SHORT);
                    if (result) {
                        // Delete is only reachable with details loaded, so the parent id normally
                        // comes from mDetailEntity; -1 is only a fallback.
                        EventBus.getDefault().post(new DepartmentDeletedEvent(mDepartmentId, mDetailEntity != null ? mDetailEntity.getParentId() : -1, result));
                        finish();
                    }
                } catch (Exception e) {
                    ToastUtils.show(getApplication(), R.string.department_delete_fail, Toast.LENGTH_SHORT);
                } finally {
                    dismissLoading();
                }
            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject object, String json, String error) throws Exception {
                dismissLoading();
                ToastUtils.show(getApplication(), error);
            }
        });
    }

    /**
     * Joins entries with commas and drops the trailing comma; ["a","b"] builds "a,b," and returns
     * "a,b". An empty list returns the initial empty result.
     */
    private String convertString(ArrayList<String> list) {
        String result = "";
        if (CollectionUtils.isEmpty(list)) {
            return result;
        }
        StringBuilder builder = new StringBuilder();
        for (String id : list) {
            builder.append(id + ",");
        }
        builder.deleteCharAt(builder.length() - 1);
        result = builder.toString();
        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks or results without data leave the current selections untouched.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == RECODE_PICK_DEPARTMENT) {
                // Only the label changes here; the stored pick is applied in save.
                mParentDepartment = data.getParcelableExtra("extra_selected_department");
                mTvParentDeptment.setText(mParentDepartment.getDepartmentName());
            } else if (requestCode == RECODE_PICK_LEADER) {
                // A new pick replaces both lists wholesale, which keeps names and ids at matching
                // positions. The label shows the names joined by commas.
                ArrayList<DeptmentMemberEntity> memberEntities = data.getParcelableArrayListExtra("extra_select_memebers");
                mLeaderNames.clear();
                mLeaderIds.clear();
                for (DeptmentMemberEntity member : memberEntities) {
                    mLeaderNames.add(member.getRealName());
                    mLeaderIds.add(String.valueOf(member.getId()));
                }
                mTvLeaderName.setText(convertString(mLeaderNames));
            }
        }
    }

    /**
     * One handler serves all five bound views. Save and delete are ignored until details load, and
     * create checks for them itself.
     */
    @OnClick({R.id.rl_department_director, R.id.rl_up_department, R.id.tv_create, R.id.btn_save_setting, R.id.btn_delete_department})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_department_director:
                // The leader picker gets the id under "extra_department_id", while the parent
                // picker below receives it under "department_id".
                Intent peopleIntent = new Intent(this,UpadateDepartmentDirectorActivity.class);
                peopleIntent.putExtra("extra_department_id",mDepartmentId);
                startActivityForResult(peopleIntent,RECODE_PICK_LEADER);
                break;
            case R.id.rl_up_department:
                startActivityForResult(new Intent(this, SelectDepartmentActivity.class).putExtra("department_id", mDepartmentId), RECODE_PICK_DEPARTMENT);
                break;
            case R.id.tv_create:
                create();
                break;
            case R.id.btn_save_setting:
                if (mDetailEntity != null) {
                    save();
                }
                break;
            case R.id.btn_delete_department:
                if (mDetailEntity != null) {
                    delete();
                }
                break;
        }
    }
    /**
     * Returns false and shows the name prompt when the name field is empty; otherwise true.
     */
    private boolean check(){
        boolean result = true;
        // 部门名称不能为空
        if (TextUtils.isEmpty(inputDepartmentName.getText())) {
            ToastUtils.show(this, getString(R.string.input_department_name));
            result = false;
        }
        return result;
    }

    /**
     * Turns the department into a group by sending an update built only from the loaded details
     * with group forced to true. Unsaved edits in the form are therefore not sent.
     */
    private void create() {
        if (mDetailEntity != null) {
            // Disabled while the request runs; both callbacks re-enable it.
            mTvCreate.setEnabled(false);
            showLoading();
            UpdateDeptmentRequest request = new UpdateDeptmentRequest();
            request.setId(mDepartmentId);
            request.setDepartmentName(mDetailEntity.getDepartmentName());
            request.setGroup(true);
            request.setHide(mDetailEntity.isHide());
            request.setInclude(mDetailEntity.isInclude());
            if (!TextUtils.isEmpty(mDetailEntity.getLeaderIds())) {
                request.setLeaderIds(mDetailEntity.getLeaderIds());
            }
            if (!TextUtils.isEmpty(mDetailEntity.getLeaderNames())) {
                request.setLeaderNames(mDetailEntity.getLeaderNames());
            }
            request.setParentId(mDetailEntity.getParentId());
            request.setParentName(mDetailEntity.getParentName());

            MtopRequestSender.send(request, new MtopInfoCallback() {
                @Override
                public void success(MtopResponse mtopResponse, IMTOPDataObject object, String json) {
                    try {
                        boolean result = new JSONObject(json).getBoolean("result");
                        // On success the form switches to the created state, and hiding the link
                        // makes a later save send group true. A false result or a parse error
                        // changes nothing and shows no toast.
                        if (result) {
                            layoutSonStaff.setVisibility(View.VISIBLE);
                            mTvAlreadyCreate.setText(R.string.already_create);
                            mTvCreate.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {

                    } finally {
                        dismissLoading();
                        mTvCreate.setEnabled(true);
                    }
                }

                @Override
                public void error(MtopResponse mtopResponse, IMTOPDataObject object, String json, String error) throws Exception {
                    dismissLoading();
                    mTvCreate.setEnabled(true);
                    ToastUtils.show(getApplication(), error);
                }
            });
        }
    }

    /**
     * Save is enabled only when the trimmed name is non-empty; a name of only spaces disables it.
     */
    private void enableButton() {
        boolean enable = !TextUtils.isEmpty(inputDepartmentName.getText().trim());
        mBtnSave.setEnabled(enable);
    }

    private class InputTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Re-checks the save button after every edit of the name field.
            enableButton();
        }
    }
}
