/*
 * Loads one member's details by id from the server, shows them in an editable form and sends the
 * edited values back. Startup fills two code-to-label maps, turns the choice fields into picker
 * triggers, then requests the details, and a successful reply fills the form through setViews.
 * Pickers write display text into the fields, except the two dates, which live in Calendar fields.
 * updateMember reads the text back, maps labels to codes and formats the Calendars. A successful
 * save from the finish button posts a MemberChangedEvent and closes the screen.
 */
package me.tallaro.android.secretaries.work.struct.act;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.base.h5.H5ResumeBean;
import me.tallaro.android.secretaries.common.CmTitleBarActivity;
import me.tallaro.android.secretaries.common.ToastUtils;
import me.tallaro.android.secretaries.dialog.SelectDateDialog;
import me.tallaro.android.secretaries.dialog.SelectSexDialog;
import me.tallaro.android.secretaries.dialog.SelectWorkYearDialog;
import me.tallaro.android.secretaries.login.mtop.MtopInfoCallback;
import me.tallaro.android.secretaries.login.mtop.MtopRequestSender;
import me.tallaro.android.secretaries.work.struct.event.MemberChangedEvent;
import me.tallaro.android.secretaries.work.struct.data.DeptmentListEntity;
import me.tallaro.android.secretaries.work.struct.data.MemberEntity;
import me.tallaro.android.secretaries.work.struct.request.GetMemberDetailRequest;
import me.tallaro.android.secretaries.work.struct.request.UpdateMemberRequest;
import me.tallaro.fontmanager.widgets.FontButton;
import me.tallaro.widgets.InputLayout;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 完善普通成员信息
 */
public class ConsummateStaffInformationActivity extends CmTitleBarActivity {

    /**
     * Request code for the department picker; onActivityResult only acts on results that carry
     * this code.
     */
    private static final int RECODE_PICK_DEPARTMENT = 100;

    /**
     * 姓名
     */
    @Bind(R.id.input_name)
    InputLayout inputName;

    /**
     * 性别
     */
    @Bind(R.id.input_sex)
    InputLayout inputSex;

    /**
     * 身份证
     */
    @Bind(R.id.input_identification_card)
    InputLayout inputIdentificationCard;

    /**
     * 地址
     */
    @Bind(R.id.input_address)
    InputLayout inputAddress;

    /**
     * 有效期
     */
    @Bind(R.id.input_period_of_validity)
    InputLayout inputPeriodOfValidity;

    /**
     * Phone
     */
    @Bind(R.id.input_phone)
    InputLayout inputPhone;

    /**
     * 工作性质
     */
    @Bind(R.id.input_work_property)
    InputLayout inputWorkProperty;

    /**
     * 入职时间
     */
    @Bind(R.id.input_entry_time)
    InputLayout inputEntryTime;

    /**
     * 试用期
     */
    @Bind(R.id.input_probation_period)
    InputLayout inputProbationPeriod;

    /**
     * 部门
     */
    @Bind(R.id.input_department)
    InputLayout inputDepartment;

    /**
     * 职位
     */
    @Bind(R.id.input_job_name)
    InputLayout inputJobName;

    @Bind(R.id.btn_finish)
    FontButton mBtnFinish;
    /**
     * Member id taken from the launching intent; it is sent unchanged in both the detail request
     * and the update request.
     */
    private long mMemberId;
    private SelectDateDialog mSelectDateDialog;

    /**
     * These two Calendars hold the identity-card end date and the join date as values, separate
     * from the text shown in their fields.
     */
    private Calendar mCardEndTimeCalendar;
    private Calendar mJoinTimeCalendar;
    private SelectWorkYearDialog mSelectProbationPeriod;
    private SelectWorkYearDialog mSelectWorkProperty;

    private MemberEntity mMemberEntity;
    /**
     * Job type code to display label, filled in initMap with codes 1 to 3 from JobType.
     */
    private HashMap<Integer, String> mJobTypeMap = new HashMap<>();
    /**
     * Probation length in months to display label, with keys 0 to 12 and 0 meaning no probation
     * period.
     */
    private HashMap<Integer, String> mShakeDownMap = new HashMap<>();
    /**
     * Department returned by the picker screen; when set, its id is sent in place of the member's
     * original department id.
     */
    private DeptmentListEntity mDepartmentEntity;
    private SelectSexDialog mSelectSexDialog;

    @Override
    protected int getContentLayoutRes() {
        return R.layout.activity_staff_information;
    }

    @Override
    protected void onTitleInited(Bundle savedInstanceState) {
        // Falls back to -1 when the extra is absent.
        mMemberId = getIntent().getLongExtra("extra_member_id", -1L);
        // Both Calendars start at the current time, so a member with no stored date shows today's
        // date and sends it on save.
        mCardEndTimeCalendar = Calendar.getInstance();
        mJoinTimeCalendar = Calendar.getInstance();
        setCmTitle(R.string.staff_information);
        // The maps must be filled before requestMemberDetail, because setViews looks up labels in
        // them once the response arrives.
        initMap();
        initView();
        requestMemberDetail();
    }

    private void initMap() {
        mJobTypeMap.put(JobType.FULL_TIME.type, getString(R.string.job_full_time));
        mJobTypeMap.put(JobType.PART_TIME.type, getString(R.string.job_part_time));
        mJobTypeMap.put(JobType.INTERN.type, getString(R.string.job_intern));
        mShakeDownMap.put(0, getString(R.string.not_probation_period));
        // Builds labels by appending the month suffix to the number, e.g. i = 3 gives "3" followed
        // by that suffix. setSelectProbationPeriod builds the same strings, so getKey can map a
        // chosen label back to 3.
        for (int i = 1; i < 13; i++) {
            mShakeDownMap.put(i, i + getString(R.string.number_month));
        }

    }

    private void initView() {
        // Making the field non-focusable stops the keyboard from opening, so a tap goes to the
        // click listener and its picker instead. The same pattern repeats for the other choice
        // fields below.
        inputSex.setFocusable(false);
        inputSex.setFocusableInTouchMode(false);
        inputSex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelectSex();
            }
        });
        inputPeriodOfValidity.setFocusable(false);
        inputPeriodOfValidity.setFocusableInTouchMode(false);
        inputPeriodOfValidity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing the listener object tells setSelectTime which Calendar to preselect and
                // which one the chosen date will overwrite.
                setSelectTime(mIdcardEndTime);
            }
        });
        inputWorkProperty.setFocusable(false);
        inputWorkProperty.setFocusableInTouchMode(false);
        inputWorkProperty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelectWorkProperty();
            }
        });
        inputEntryTime.setFocusable(false);
        inputEntryTime.setFocusableInTouchMode(false);
        inputEntryTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelectTime(mEnterTime);
            }
        });
        inputProbationPeriod.setFocusable(false);
        inputProbationPeriod.setFocusableInTouchMode(false);
        inputProbationPeriod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelectProbationPeriod();
            }
        });
        inputDepartment.setFocusable(false);
        inputDepartment.setFocusableInTouchMode(false);
        inputDepartment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen department comes back through onActivityResult under
                // RECODE_PICK_DEPARTMENT.
                Intent intent = new Intent(getApplicationContext(), SelectDepartmentActivity.class);
                startActivityForResult(intent, RECODE_PICK_DEPARTMENT);
            }
        });
    }

    private void requestMemberDetail() {
        // Each path through the callback dismisses the loading indicator.
        showLoading();
        GetMemberDetailRequest request = new GetMemberDetailRequest();
        request.setId(mMemberId);
        MtopRequestSender.send(request, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse response, IMTOPDataObject data, String responseBody) {
                dismissLoading();
                try {
                    // Parse or view errors are swallowed here, leaving the form as it was.
                    mMemberEntity = JSON.parseObject(responseBody, MemberEntity.class);
                    setViews();
                } catch (Exception ignored) {
                }
            }

            @Override
            public void error(MtopResponse response, IMTOPDataObject data, String retType, String responseBody) throws Exception {
                dismissLoading();
                // The raw error body is shown to the user as the toast text.
                ToastUtils.show(getApplication(), responseBody);
            }
        });
    }

    private void setViews() {
        if (mMemberEntity != null) {
            inputName.setText(mMemberEntity.getRealName());
            String sex = getString(R.string.unknown);
            // The server's sex string is compared with each enum value; any other value, including
            // null, is shown as unknown.
            if (Sex.MALE.sex.equals(mMemberEntity.getSex())) {
                sex = getString(R.string.man);
            } else if (Sex.FEMALE.sex.equals(mMemberEntity.getSex())) {
                sex = getString(R.string.woman);
            }
            inputSex.setText(sex);
            inputIdentificationCard.setText(mMemberEntity.getIdcard());
            inputAddress.setText(mMemberEntity.getLocation());
            // A missing date keeps the Calendar at its current value, yet the text is still
            // written from it.
            if (mMemberEntity.getIdcardEndTime() != null) {
                mCardEndTimeCalendar.setTime(mMemberEntity.getIdcardEndTime());
            }
            setIdCardEndTimeText();
            inputPhone.setText(mMemberEntity.getMobilephone());
            if (mMemberEntity.getJoinTime() != null) {
                mJoinTimeCalendar.setTime(mMemberEntity.getJoinTime());
            }
            setJoinTimeText();
            // A job type code not present in the map yields a null label for the field.
            String jobTypeStr = mJobTypeMap.get(mMemberEntity.getJobType());
            inputWorkProperty.setText(jobTypeStr);
            String probationStr = mShakeDownMap.get(mMemberEntity.getShakedown());
            inputProbationPeriod.setText(probationStr);
            inputDepartment.setText(mMemberEntity.getDepartmentName());
            // Job text is written only when non-empty, so an empty value leaves whatever the field
            // already holds.
            if (!TextUtils.isEmpty(mMemberEntity.getJob())) {
                inputJobName.setText(mMemberEntity.getJob());
            }
        }
    }

    /**
     * Checks the fields in form order and toasts the first empty one found, returning false.
     * Surrounding whitespace does not count as content.
     */
    private boolean isArgsOK() {
        if (inputName.getText().trim().isEmpty()) {
            me.tallaro.utils.ToastUtils.show(this, "请您输入姓名");
            return false;
        }

        if (inputSex.getText().trim().isEmpty()) {
            me.tallaro.utils.ToastUtils.show(this, "请您输入性别");
            return false;
        }

        if (inputIdentificationCard.getText().trim().isEmpty()) {
            me.tallaro.utils.ToastUtils.show(this, "请您输入身份证号");
            return false;
        }

        if (inputAddress.getText().trim().isEmpty()) {
            me.tallaro.utils.ToastUtils.show(this, "请您输入户籍地址");
            return false;
        }

        if (inputPeriodOfValidity.getText().trim().isEmpty()) {
            me.tallaro.utils.ToastUtils.show(this, "请您输入证件有效期");
            return false;
        }

        if (inputPhone.getText().trim().isEmpty()) {
            me.tallaro.utils.ToastUtils.show(this, "请您输入手机号码");
            return false;
        }

        if (inputWorkProperty.getText().trim().isEmpty()) {
            me.tallaro.utils.ToastUtils.show(this, "请您选择工作性质");
            return false;
        }

        if (inputEntryTime.getText().trim().isEmpty()) {
            me.tallaro.utils.ToastUtils.show(this, "请您选择则入职日期");
            return false;
        }

        if (inputProbationPeriod.getText().trim().isEmpty()) {
            me.tallaro.utils.ToastUtils.show(this, "请您选择试用期时间");
            return false;
        }

        String department = inputDepartment.getText().trim();
        if (department.isEmpty()) {
            me.tallaro.utils.ToastUtils.show(this, "请您输入部门");
            return false;
        }

        String job = inputJobName.getText().trim();
        if (job.isEmpty()) {
            me.tallaro.utils.ToastUtils.show(this, "请您的职位");
            return false;
        }

        return true;
    }

    private void enableButton(boolean enable) {
        mBtnFinish.setEnabled(enable);
    }

    /**
     * Reverse lookup by linear scan of the keys: it returns the first key whose label equals
     * value, or 0 when none does. For example, the label "3" plus the month suffix returns 3. For
     * probation a miss therefore reads as no probation, and for job type a miss gives 0, which is
     * no JobType code.
     */
    private int getKey(HashMap<Integer, String> map, String value) {
        Set<Integer> keys = map.keySet();
        for (Integer key : keys) {
            if (map.get(key).equals(value)) {
                return key;
            }
        }
        return 0;
    }

    /**
     * Numeric job type codes sent to the server and used as keys in mJobTypeMap.
     */
    private enum JobType {

        FULL_TIME(1), PART_TIME(2), INTERN(3);

        JobType(int i) {
            this.type = i;
        }

        private int type;


    }

    /**
     * Sex strings as exchanged with the server, compared in setViews and sent in updateMember.
     */
    private enum Sex {

        MALE("male"), FEMALE("femal");

        Sex(String i) {
            this.sex = i;
        }

        private String sex;

    }

    /**
     * Sends every field of the form. When finish is true and the server reports success, the
     * screen notifies listeners and closes.
     */
    private void updateMember(final boolean finish) {
        showLoading();
        // The finish button stays disabled until either callback re-enables it, so a second save
        // cannot start while one is pending.
        enableButton(false);
        UpdateMemberRequest request = new UpdateMemberRequest();
        request.setId(mMemberId);
        request.setRealName(inputName.getText().trim());
        request.setMobilephone(inputPhone.getText().trim());
        // A department picked on this screen takes precedence; otherwise the id loaded with the
        // member is kept.
        if (mDepartmentEntity != null) {
            request.setDepartmentId(mDepartmentEntity.getId());
        } else if(mMemberEntity!=null){
            request.setDepartmentId(mMemberEntity.getDepartmentId());
        }
        request.setDepartmentName(inputDepartment.getText().trim());
        // A sex label other than man or woman, such as unknown, leaves sex unset on the request.
        if (inputSex.getText().equals(getString(R.string.man))) {
            request.setSex(Sex.MALE.sex);
        } else if (inputSex.getText().equals(getString(R.string.woman))) {
            request.setSex(Sex.FEMALE.sex);
        }
        if (!TextUtils.isEmpty(inputJobName.getText())) {
            request.setJob(inputJobName.getText());
        }
        request.setIdcard(inputIdentificationCard.getText().trim());
        // Both dates go out as year-month-day strings formatted with this pattern.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        if (mCardEndTimeCalendar != null) {
            request.setIdcardEndTime(format.format(mCardEndTimeCalendar.getTime()));
        }
        request.setLocation(inputAddress.getText().trim());
        // Labels shown by the work property dialog come from R.array.work_property, so they must
        // equal the mJobTypeMap labels for a code other than 0 to be found.
        request.setJobType(getKey(mJobTypeMap, inputWorkProperty.getText()));
        if (mJoinTimeCalendar != null) {
            request.setJoinTime(format.format(mJoinTimeCalendar.getTime()));
        }
        request.setShakedown(getKey(mShakeDownMap, inputProbationPeriod.getText()));
        MtopRequestSender.send(request, new MtopInfoCallback() {
            @Override
            public void success(MtopResponse response, IMTOPDataObject data, String responseBody) {
                enableButton(true);
                dismissLoading();
                try {
                    // The body must be JSON with a boolean "result"; otherwise the JSONException
                    // is swallowed after the button and loading state are already restored.
                    boolean result = new JSONObject(responseBody).getBoolean("result");
                    ToastUtils.show(getApplication(), result ? R.string.department_save_success : R.string.department_save_fail, Toast.LENGTH_SHORT);
                    if (result && finish) {
                        // Listeners are told about the change only on a successful save that was
                        // meant to close the screen.
                        EventBus.getDefault().post(new MemberChangedEvent(result));
                        finish();
                    }
                } catch (JSONException ignored) {
                }
            }

            @Override
            public void error(MtopResponse response, IMTOPDataObject data, String retType, String responseBody) throws Exception {
                enableButton(true);
                dismissLoading();
                ToastUtils.show(getApplication(), responseBody);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Acts only on an OK result from the department picker that carries data.
        if (requestCode == RECODE_PICK_DEPARTMENT && resultCode == RESULT_OK && data != null) {
            // The picker returns its choice as a parcelable extra under this key, and its name is
            // written into the field.
            mDepartmentEntity = data.getParcelableExtra("extra_selected_department");
            inputDepartment.setText(mDepartmentEntity.getDepartmentName());
        }
    }

    @OnClick({R.id.btn_finish})
    public void onClick(View view) {
        // Only the finish button is routed here; its tap saves and, on success, closes.
        switch (view.getId()) {
            case R.id.btn_finish://更新成员信息
                updateMember(true);
                break;
        }
    }

    private void setSelectSex() {
        // The dialog and its listener are created once and reused on later taps.
        if (mSelectSexDialog == null) {
            mSelectSexDialog = new SelectSexDialog();
            mSelectSexDialog.setOnOKButtonClickListener(selectSexListener);
        }
        mSelectSexDialog.show(getSupportFragmentManager());
    }

    private void setSelectWorkProperty() {
        if (mSelectWorkProperty == null) {
            mSelectWorkProperty = new SelectWorkYearDialog();
            mSelectWorkProperty.setOnOKButtonClickListener(selectWorkProperty);
            // The choices come from a resource array, copied into a list once when the dialog is
            // first created.
            String[] strings = getResources().getStringArray(R.array.work_property);
            List<String> list = new ArrayList<>();
            for (int i = 0; i < strings.length; i++) {
                list.add(strings[i]);
            }
            mSelectWorkProperty.setData(list);
        }
        mSelectWorkProperty.show(getSupportFragmentManager());
    }

    private void setSelectTime(SelectDateDialog.DialogOKButtonClickListener dialogListener) {
        // A new dialog is created on each call, so the preselected date always reflects the
        // current Calendar.
        mSelectDateDialog = new SelectDateDialog();
        mSelectDateDialog.setResultHandler(dialogListener);
        // The listener's identity selects which Calendar is formatted as the preselected date.
        if (dialogListener == mEnterTime) {//入职时间
            if (mJoinTimeCalendar != null) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                String date = format.format(mJoinTimeCalendar.getTime());
                mSelectDateDialog.setSelect(date);
            }
        } else if (dialogListener == mIdcardEndTime) {
            if (mCardEndTimeCalendar != null) {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                String date = format.format(mCardEndTimeCalendar.getTime());
                mSelectDateDialog.setSelect(date);
            }
        }
        mSelectDateDialog.show(getSupportFragmentManager());
    }

    /**
     * 证件有效期
     */
    private SelectDateDialog.DialogOKButtonClickListener mIdcardEndTime = new SelectDateDialog.DialogOKButtonClickListener() {
        @Override
        public void onConfirm(Calendar calendar) {
            // The dialog's Calendar replaces the stored one, so later saves send this date.
            mCardEndTimeCalendar = calendar;
            setIdCardEndTimeText();
        }
    };

    private void setIdCardEndTimeText() {
        if (mCardEndTimeCalendar != null) {
            // Calendar.MONTH counts from 0, so 1 is added; a MONTH of 0 is shown as month 1.
            String content = getString(R.string.entry_date_select, mCardEndTimeCalendar.get(Calendar.YEAR),
                    mCardEndTimeCalendar.get(Calendar.MONTH) + 1, mCardEndTimeCalendar.get(Calendar.DATE));
            ConsummateStaffInformationActivity.this.inputPeriodOfValidity.setText(content);
        }
    }

    private void setSelectProbationPeriod() {
        if (mSelectProbationPeriod == null) {
            mSelectProbationPeriod = new SelectWorkYearDialog();
            // The labels are built exactly as in initMap, so a chosen label maps back to its month
            // count through getKey.
            List<String> list = new ArrayList<String>();
            list.add(getString(R.string.not_probation_period));
            for (int i = 1; i < 13; i++) {
                list.add(i + getString(R.string.number_month));
            }
            mSelectProbationPeriod.setData(list);
            mSelectProbationPeriod.setOnOKButtonClickListener(selectProbationPeriod);
        }
        mSelectProbationPeriod.show(getSupportFragmentManager());
    }

    /**
     * 试用期对话框的回调
     */
    private SelectWorkYearDialog.DialogOKButtonClickListener selectProbationPeriod = new SelectWorkYearDialog.DialogOKButtonClickListener() {
        @Override
        public void onConfirm(String content) {
            // The field is null after unbind, so a confirmation arriving then is ignored.
            if (ConsummateStaffInformationActivity.this.inputProbationPeriod != null) {
                ConsummateStaffInformationActivity.this.inputProbationPeriod.setText(content);
            }
        }
    };

    /**
     * 工作性质对话框的回调
     */
    private SelectWorkYearDialog.DialogOKButtonClickListener selectWorkProperty = new SelectWorkYearDialog.DialogOKButtonClickListener() {
        @Override
        public void onConfirm(String content) {
            if (ConsummateStaffInformationActivity.this.inputWorkProperty != null) {
                ConsummateStaffInformationActivity.this.inputWorkProperty.setText(content);
            }
        }
    };

    /**
     * 入职时间
     */
    private SelectDateDialog.DialogOKButtonClickListener mEnterTime = new SelectDateDialog.DialogOKButtonClickListener() {
        @Override
        public void onConfirm(Calendar calendar) {
            if (ConsummateStaffInformationActivity.this.inputEntryTime != null) {
                // A null date from the dialog leaves the stored join date and the field text
                // unchanged.
                if (calendar != null) {
                    mJoinTimeCalendar = calendar;
                    setJoinTimeText();
                }
            }
        }
    };

    private void setJoinTimeText() {
        if (mJoinTimeCalendar != null) {
            // Formats the join date the same way as the card end date, including the zero-based
            // month correction.
            String content = getString(R.string.entry_date_select, mJoinTimeCalendar.get(Calendar.YEAR),
                    mJoinTimeCalendar.get(Calendar.MONTH) + 1, mJoinTimeCalendar.get(Calendar.DATE));
            ConsummateStaffInformationActivity.this.inputEntryTime.setText(content);
        }
    }

    private SelectSexDialog.DialogOKButtonClickListener selectSexListener = new SelectSexDialog.DialogOKButtonClickListener() {
        @Override
        public void onConfirm(H5ResumeBean.Gender gender) {
            if (ConsummateStaffInformationActivity.this.inputSex != null) {
                // Each gender choice is stored as its display label, which updateMember later
                // turns back into a server string.
                switch (gender) {
                    case MALE:
                        ConsummateStaffInformationActivity.this.inputSex.setText(R.string.man);
                        break;
                    case FEMALE:
                        ConsummateStaffInformationActivity.this.inputSex.setText(R.string.woman);
                        break;
                    case UNKNOWN:
                        ConsummateStaffInformationActivity.this.inputSex.setText(R.string.unknown);
                        break;
                }
            }
        }
    };


}
