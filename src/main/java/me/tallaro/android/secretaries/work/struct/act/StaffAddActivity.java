/*
 * Adds a new staff member or, when started with an "update_staff" extra, updates an existing one.
 * onTitleInited reads an optional preselected department and member from the intent, prefills the
 * inputs and attaches a text watcher that keeps the save button enabled only while name, phone and
 * job are non-blank and a department is set; a department picked through SelectDepartmentActivity
 * arrives in onActivityResult. A save click validates the phone and then sends an
 * UpdateMemberRequest or an AddMemberRequest. Success posts an EventBus event: an update closes
 * the screen, an add clears the form for the next entry.
 */
package me.tallaro.android.secretaries.work.struct.act;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import framework.util.PhoneUtils;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.base.SecretariesApp;
import me.tallaro.android.secretaries.common.CmTitleBarActivity;
import me.tallaro.android.secretaries.common.ToastUtils;
import me.tallaro.android.secretaries.login.mtop.MtopInfoCallback;
import me.tallaro.android.secretaries.login.mtop.MtopRequestSender;
import me.tallaro.android.secretaries.work.struct.event.DepartmentSavedEvent;
import me.tallaro.android.secretaries.work.struct.event.StaffChangedEvent;
import me.tallaro.android.secretaries.work.struct.data.DeptmentListEntity;
import me.tallaro.android.secretaries.work.struct.data.DeptmentMemberEntity;
import me.tallaro.android.secretaries.work.struct.request.AddMemberRequest;
import me.tallaro.android.secretaries.work.struct.request.UpdateMemberRequest;
import me.tallaro.fontmanager.widgets.FontButton;
import me.tallaro.fontmanager.widgets.FontTextView;
import me.tallaro.widgets.InputLayout;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description: 添加成员
 */
public class StaffAddActivity extends CmTitleBarActivity implements CompoundButton.OnCheckedChangeListener {
    //选择部门
    private static final int RECODE_PICK_DEPARTMENT = 100;
    @Bind(R.id.input_user_name)
    InputLayout userName;
    @Bind(R.id.input_user_phone)
    InputLayout userPhone;
    @Bind(R.id.input_user_job)
    InputLayout userJob;
    @Bind(R.id.switch_manager_mode)
    SwitchCompat managerSwitch;
    @Bind(R.id.switch_phone_gone)
    SwitchCompat hideSwitch;
    @Bind(R.id.add_staff_save)
    FontButton saveBtn;
    @Bind(R.id.ll_user_jobSection)
    View jobSection;
    @Bind(R.id.tv_select_department)
    FontTextView mTvSelectDepartment;
    @Bind(R.id.img_next)
    ImageView mImgNext;

    /**
     * Department the member will belong to; null until it comes from the intent or the picker, and
     * set back to null after a successful add, which keeps save disabled until another is picked.
     */
    private DeptmentListEntity mCurDepartmentEntity;

    /**
     * True from the start of addMember until either of its callbacks runs; while true, save clicks
     * do nothing. updateMember does not change it.
     */
    private boolean mIsAdding = false;

    /**
     * Member being edited, read from the "update_staff" extra; a non-null value sends save down
     * the update path.
     */
    private DeptmentMemberEntity memberEntity;

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_staff_add;
    }

    @Override
    protected void onTitleInited(Bundle savedInstanceState) {
        setCmTitle(R.string.add_staff);
        // The extra is optional; when present the picker arrow is hidden and the department name
        // is shown in its place.
        mCurDepartmentEntity = getIntent().getParcelableExtra("extra_selected_department");
        //通过添加部门进来的，部门已经是选定的
        if (mCurDepartmentEntity != null) {
            mImgNext.setVisibility(View.GONE);
            mTvSelectDepartment.setVisibility(View.VISIBLE);
            mTvSelectDepartment.setText(mCurDepartmentEntity.getDepartmentName());
        }
        memberEntity = getIntent().getParcelableExtra("update_staff");
        // Only name, phone and job are prefilled; the two switches are not set from the member,
        // and the department comes only from the other extra, so an update without it sends no
        // department fields.
        if (memberEntity != null) {
            userName.setText(memberEntity.getRealName());
            userPhone.setText(memberEntity.getMobilephone());
            userJob.setText(memberEntity.getJob());
        }

        // The watcher is attached after the prefill above, so the prefilled text does not itself
        // run enableButton; the first recompute comes from the next edit or department pick.
        SaveButtonWatcher saveButtonWatcher = new SaveButtonWatcher();
        userName.addTextChangedListener(saveButtonWatcher);
        userPhone.addTextChangedListener(saveButtonWatcher);
        userJob.addTextChangedListener(saveButtonWatcher);


        hideSwitch.setOnCheckedChangeListener(this);
        managerSwitch.setOnCheckedChangeListener(this);

    }

    private void enableButton() {
        // Each input is checked trimmed, so a name of "   " counts as empty and keeps save
        // disabled, as does a missing department.
        if (TextUtils.isEmpty(userName.getText().trim())
                || TextUtils.isEmpty(userPhone.getText().trim())
                || TextUtils.isEmpty(userJob.getText().trim())
                || mCurDepartmentEntity == null) {
            saveBtn.setEnabled(false);
        } else {
            saveBtn.setEnabled(true);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checkStatus) {
        // Both switches only show one toast when turned on and another when turned off; their
        // values are read with isChecked when a request is built.
        switch (compoundButton.getId()) {
            case R.id.switch_phone_gone:
                if (checkStatus) {
                    ToastUtils.show(this, "开~");
                } else {
                    ToastUtils.show(this, "关~");
                }
                break;
            case R.id.switch_manager_mode:
                if (checkStatus) {
                    ToastUtils.show(this, "开~");
                } else {
                    ToastUtils.show(this, "关~");
                }
                break;
        }
    }

    @OnClick({R.id.ll_user_jobSection, R.id.add_staff_save})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_user_jobSection:
                startActivityForResult(new Intent(this, SelectDepartmentActivity.class), RECODE_PICK_DEPARTMENT);
                break;
            // Save proceeds only if checkSaveParams passes and no add is pending; memberEntity
            // then picks update over add.
            case R.id.add_staff_save:
                if (checkSaveParams()) {
                    if (!mIsAdding) {
                        if(memberEntity!=null){
                            updateMember();
                        }else {
                            addMember();
                        }
                    }
                }
                break;
        }
    }

    private void updateMember(){
        // Builds the update from the current inputs and switch states, keyed by the edited
        // member's id; department fields are sent only when a department is set.
        showLoading();
        UpdateMemberRequest updateMemberRequest = new UpdateMemberRequest();
        updateMemberRequest.setId(memberEntity.getId());
        updateMemberRequest.setRealName(userName.getText().trim());
        updateMemberRequest.setMobilephone(userPhone.getText().trim());
        if (mCurDepartmentEntity != null) {
            updateMemberRequest.setDepartmentId(mCurDepartmentEntity.getId());
            updateMemberRequest.setDepartmentName(mCurDepartmentEntity.getDepartmentName());
        }
        updateMemberRequest.setJob(userJob.getText().trim());
        updateMemberRequest.setHideMobilephone(hideSwitch.isChecked());
        updateMemberRequest.setHeaderMode(managerSwitch.isChecked());
        MtopRequestSender.send(updateMemberRequest, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject mtopBaseReturn, String retData) {
                // Loading is dismissed before the reply is parsed. A true result toasts success,
                // posts DepartmentSavedEvent and closes the screen; a false one toasts failure and
                // leaves the screen open for another try.
                dismissLoading();
                try {
                    // A reply without a boolean "result" falls into the catch, which reports a
                    // failure.
                    JSONObject jsonObject = new JSONObject(retData);
                    boolean result = jsonObject.getBoolean("result");
                    ToastUtils.show(getApplication(), result ? R.string.department_save_success : R.string.department_save_fail, Toast.LENGTH_SHORT);
                    if(result){
                        EventBus.getDefault().post(new DepartmentSavedEvent(true));
                        finish();
                    }
                } catch (JSONException e) {
                    ToastUtils.show(getApplication(), R.string.department_save_fail, Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void error(MtopResponse mtopResponse, IMTOPDataObject mtopBaseReturn, String retCode, String retMsg) throws Exception {
                dismissLoading();
                ToastUtils.show(getApplication(), retMsg);
            }
        });
    }

    /**
     * Adds a member to the app's current company. On reply the screen stays open, and on a true
     * result it is cleared for the next entry.
     */
    private void addMember() {
        // Set before the request goes out so a second save tap during the round trip is ignored;
        // success and error both reset it.
        mIsAdding = true;
        showLoading();
        final AddMemberRequest addMemberRequest = new AddMemberRequest();
        // The company id comes from the app singleton, not from the intent.
        addMemberRequest.setCompanyId(SecretariesApp.getInstance().getCompanyId());
        addMemberRequest.setRealName(userName.getText().trim());
        addMemberRequest.setMobilephone(userPhone.getText().trim());
        addMemberRequest.setHideMobilephone(hideSwitch.isChecked());
        addMemberRequest.setHeaderMode(managerSwitch.isChecked());
        addMemberRequest.setJob(userJob.getText().trim());
        if (mCurDepartmentEntity != null) {
            addMemberRequest.setDepartmentId(mCurDepartmentEntity.getId());
            addMemberRequest.setDepartmentName(mCurDepartmentEntity.getDepartmentName());
        }
        MtopRequestSender.send(addMemberRequest, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse mtopResponse, IMTOPDataObject obj, String retData) {
                mIsAdding = false;
                // Any exception in this block, including a reply without a boolean "result", shows
                // the add-failure toast, and finally dismisses loading on every path.
                try {
                    JSONObject jsonObject = new JSONObject(retData);
                    boolean result = jsonObject.getBoolean("result");
                    ToastUtils.show(getApplication(), result ? R.string.department_add_success : R.string.department_add_fail, Toast.LENGTH_SHORT);
                    // The event post and the clearing below happen only when the add succeeded.
                    if(result) {
                    EventBus.getDefault().post(new StaffChangedEvent(result));
                    //清理数据
                    userName.setText("");
                    userPhone.setText("");
                    userJob.setText("");
                    // Resetting the department and restoring the arrow returns the screen to its
                    // no-department state; the setText calls above also fire the watcher, which
                    // leaves save disabled.
                    mCurDepartmentEntity = null;
                    mImgNext.setVisibility(View.VISIBLE);
                    mTvSelectDepartment.setText("");
                    mTvSelectDepartment.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    ToastUtils.show(getApplication(), R.string.department_add_fail, Toast.LENGTH_SHORT);
                } finally {
                    dismissLoading();
                }
            }

            @Override
            public void error(MtopResponse response, IMTOPDataObject mtopBaseReturn, String retCode, String retMsg) throws Exception {
                mIsAdding = false;
                dismissLoading();
                ToastUtils.show(getApplication(), retMsg);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful pick that carries data replaces the department; a cancel keeps the
        // earlier choice. enableButton is called directly because a department pick changes no
        // watched text.
        if (requestCode == RECODE_PICK_DEPARTMENT && resultCode == RESULT_OK && data != null) {
            mCurDepartmentEntity = data.getParcelableExtra("extra_selected_department");
            mImgNext.setVisibility(View.GONE);
            mTvSelectDepartment.setVisibility(View.VISIBLE);
            mTvSelectDepartment.setText(mCurDepartmentEntity.getDepartmentName());
            enableButton();
        }
    }

    /**
     * Recomputes the save button state after every edit to any of the three inputs.
     */
    private class SaveButtonWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            enableButton();
        }
    }

    /**
     * 检查添加成员/保存操作
     */
    private boolean checkSaveParams() {
        // Only the phone is validated here; emptiness of the other inputs is left to the save
        // button being disabled.
        boolean result = false;
        String userPhoneText = userPhone.getText().trim();
        // The phone text is checked trimmed. It must be exactly 11 characters and then pass
        // PhoneUtils.isMobile. A 10-digit number fails here before isMobile is consulted. Each
        // failure shows its own toast and returns false.
        if (userPhoneText.length() != 11) {
            ToastUtils.show(StaffAddActivity.this, "请输入11位的手机号码~");
        } else if(!PhoneUtils.isMobile(userPhoneText)){
            me.tallaro.utils.ToastUtils.show(getApplicationContext(), "手机号格式不合法~");
        }else{
            result = true;
        }
        return result;
    }
}
