/*
 * Edits one education-experience entry of a resume. The hosting activity's intent supplies a
 * resume id and, when editing, an existing entry that fills the six inputs and shows the delete
 * button. Five watchers each keep one boolean for a required input, and save is enabled only when
 * all five are true; degree is optional. Education and degree lists are fetched from the
 * repository on first tap, cached, and offered through single-row pickers that store the chosen id
 * in the view's tag, which save reads back. A successful save or delete posts
 * CompileResumeEduEvent and closes the activity.
 */
package me.tallaro.android.secretaries.module.mod_profile.frag;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import me.tallaro.android.base.dialog.CmDialogFragment;
import me.tallaro.android.base.dialog.DataPickerDialog;
import me.tallaro.android.base.dialog.SelectSingleRowDialog;
import me.tallaro.android.base.entity.comments.ClassicConstantEntity;
import me.tallaro.android.base.entity.profile.ResumeEduExperienceEntity;
import me.tallaro.android.base.event.CompileResumeEduEvent;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.view.InputLayoutRatingCompt;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.mod_profile.act.PersonAddEduExpActivity;

import org.greenrobot.eventbus.EventBus;

public class PersonAddEduExpFragment extends BaseFragment<PersonAddEduExpActivity> {
    @BindView(R.id.input_school)
    InputLayoutRatingCompt inputSchool;
    @BindView(R.id.input_major)
    InputLayoutRatingCompt inputMajor;
    @BindView(R.id.input_attend_time)
    InputLayoutRatingCompt inputAttendTime;
    @BindView(R.id.input_complete_time)
    InputLayoutRatingCompt inputCompleteTime;
    @BindView(R.id.input_education)
    InputLayoutRatingCompt inputEducation;
    @BindView(R.id.input_degree)
    InputLayoutRatingCompt inputDegree;

    @BindView(R.id.btn_save)
    Button btnSave;
    @BindView(R.id.btn_delete)
    Button btnDelete;

    /**
     * Resume the entry belongs to: read from intent extra "resumeId" (default 0), then replaced by
     * the entity's own resume id when editing.
     */
    private long resumeId;
    /**
     * Entry id passed to both createOrUpdateEduExperience and deleteEducationExperience; stays 0
     * for a new entry and is set from the entity when editing.
     */
    private long id = 0;

    /**
     * One picker shared by both date fields; selectDate resets its until-now option and its result
     * handler on every tap, so the handler always targets the field just tapped.
     */
    private DataPickerDialog timeDialog;
    private SelectSingleRowDialog educationDialog;
    private SelectSingleRowDialog degreeDialog;

    /**
     * Lookup caches: an empty list means not fetched yet, so tapping the field calls getConstant
     * instead of opening the picker.
     */
    private List<ClassicConstantEntity> mEduListData;
    private List<ClassicConstantEntity> mDegreeListData;

    /**
     * Readiness flags, one per required input; each watcher updates its own flag and then ANDs all
     * five to set btnSave. Degree has no flag, so it never blocks saving.
     */
    public boolean isInputSchool, isInputMajor, isInputTimeStart, isInputTimeEnd, isInputEducation;

    /**
     * Entry passed as serializable extra "entity"; null means a new entry is being added.
     */
    private ResumeEduExperienceEntity entity;


    @Override
    public int getLayoutRes() {
        return R.layout.frag_person_add_edu_exp;
    }

    @Override
    protected void init(View contentView, Bundle savedInstanceState) {
        getActivityCallback().setTitleBarSpace(false);
        if (getActivityCallback().getIntent() != null) {
            resumeId = getActivityCallback().getIntent().getLongExtra("resumeId", 0);
            entity = (ResumeEduExperienceEntity) getActivityCallback().getIntent().getSerializableExtra("entity");
        }

        // Editing path. The flags are set true by hand and save is enabled directly, because these
        // setText calls run before inputTextListener() registers any watcher.
        if (entity != null) {
            inputSchool.setText(entity.getSchoolName());
            inputMajor.setText(entity.getSpecialty());
            inputAttendTime.setText(entity.getEntryTime());
            inputCompleteTime.setText(entity.getLeaveTime());
            inputEducation.setText(entity.getEducationName());
            inputDegree.setText(entity.getDegreeName());
            // The entity's resume id overrides whatever the intent extra gave.
            resumeId = entity.getResumeId();
            // Tags hold the lookup ids; the save button reads them back with a cast to long.
            inputEducation.setTag(entity.getEducationId());
            inputDegree.setTag(entity.getDegreeId());
            id = entity.getId();
            btnSave.setEnabled(true);
            btnDelete.setVisibility(View.VISIBLE);
            isInputSchool = true;
            isInputMajor = true;
            isInputTimeStart = true;
            isInputTimeEnd = true;
            isInputEducation = true;
        }

        timeDialog = new DataPickerDialog();
        educationDialog = new SelectSingleRowDialog();
        degreeDialog = new SelectSingleRowDialog();

        mEduListData = new ArrayList<>();
        mDegreeListData = new ArrayList<>();

        inputAttendTime.setOnClickCallback(new InputLayoutRatingCompt.OnClickCallback() {
            @Override
            public void onClick(View view) {
                // timeType 0 marks the start date and 1 the end date; only the end date offers the
                // until-now option.
                selectDate(inputAttendTime.getText(), 0);
            }
        });
        inputCompleteTime.setOnClickCallback(new InputLayoutRatingCompt.OnClickCallback() {
            @Override
            public void onClick(View view) {
                selectDate(inputCompleteTime.getText(), 1);
            }
        });

        inputEducation.setOnClickCallback(new InputLayoutRatingCompt.OnClickCallback() {
            @Override
            public void onClick(View view) {
                // On first tap the list is loaded, and getConstant opens the picker itself once
                // data arrives, so no second tap is needed.
                if (mEduListData.size() > 0)
                    selectEducation();
                else
                    getConstant("education");
            }
        });

        inputDegree.setOnClickCallback(new InputLayoutRatingCompt.OnClickCallback() {
            @Override
            public void onClick(View view) {
                if (mDegreeListData.size() > 0)
                    selectDegree();
                else
                    getConstant("degree");
            }
        });
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty degree text sends 0 instead of reading the degree tag. The education
                // tag is read without such a check, and save is only enabled once education has
                // text.
                commitEduExp(
                        inputSchool.getText(),
                        inputMajor.getText(),
                        inputAttendTime.getText(),
                        inputCompleteTime.getText(),
                        (long) inputEducation.getTag(),
                        TextUtils.isEmpty(inputDegree.getText()) ? 0 : (long) inputDegree.getTag()
                );
            }
        });
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteDialog();
            }
        });
        inputTextListener();
    }

    /**
     * Each watcher works in onTextChanged only: it re-reads its view's text, sets its flag from
     * emptiness, then recomputes save from all five flags. For example, with school, major and
     * both dates filled but education empty, isInputEducation stays false and save stays disabled
     * until education text becomes non-empty.
     */
    private void inputTextListener() {
        inputSchool.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(inputSchool.getText())) {
                    isInputSchool = true;
                } else {
                    isInputSchool = false;
                }
                if (isInputTimeStart && isInputTimeEnd && isInputMajor && isInputEducation && isInputSchool) {
                    btnSave.setEnabled(true);
                } else {
                    btnSave.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        inputMajor.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(inputMajor.getText())) {
                    isInputMajor = true;
                } else {
                    isInputMajor = false;
                }
                if (isInputSchool && isInputTimeStart && isInputTimeEnd && isInputEducation && isInputMajor) {
                    btnSave.setEnabled(true);
                } else {
                    btnSave.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        inputAttendTime.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(inputAttendTime.getText())) {
                    isInputTimeStart = true;
                } else {
                    isInputTimeStart = false;
                }
                if (isInputSchool && isInputTimeEnd && isInputEducation && isInputMajor && isInputTimeStart) {
                    btnSave.setEnabled(true);
                } else {
                    btnSave.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        inputCompleteTime.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(inputCompleteTime.getText())) {
                    isInputTimeEnd = true;
                } else {
                    isInputTimeEnd = false;
                }
                if (isInputTimeStart && isInputSchool && isInputMajor && isInputEducation && isInputTimeEnd) {
                    btnSave.setEnabled(true);
                } else {
                    btnSave.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        inputEducation.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(inputEducation.getText())) {
                    isInputEducation = true;
                } else {
                    isInputEducation = false;
                }
                if (isInputTimeStart && isInputTimeEnd && isInputEducation && isInputSchool && isInputMajor) {
                    btnSave.setEnabled(true);
                } else {
                    btnSave.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Only the primary-button listener is set; it dismisses and deletes by the current id. The
     * delete button is only made visible when editing, so id is the loaded entry's.
     */
    private void deleteDialog(){
        CmDialogFragment dialog = CmDialogFragment.getInstance("", "是否删除该教育经历？","否","是");
        dialog.setOnPrimaryClickListener(new CmDialogFragment.OnPrimaryClickListener() {
            @Override
            public void onPrimaryClick() {
                dialog.dismiss();
                deleteEduExp(id);
            }
        });
        dialog.show(getFragmentManager(),"");
    }

    /**
     * The callback is reassigned on each open; the chosen name becomes the text and its id goes
     * into the tag that save reads.
     */
    private void selectEducation() {
        educationDialog.setCallback(new SelectSingleRowDialog.SelectSingleCallback() {
            @Override
            public void choose(String name, long tagId) {
                inputEducation.setText(name);
                inputEducation.setTag(tagId);
            }
        });
        educationDialog.show(getFragmentManager(), mEduListData);
    }

    /**
     * Same flow as selectEducation, writing into the degree field and tag.
     */
    private void selectDegree() {
        degreeDialog.setCallback(new SelectSingleRowDialog.SelectSingleCallback() {
            @Override
            public void choose(String name, long tagId) {
                inputDegree.setText(name);
                inputDegree.setTag(tagId);
            }
        });
        degreeDialog.show(getFragmentManager(), mDegreeListData);
    }

    /**
     * The type "education" fills the education cache; any other type fills the degree cache. Each
     * cache is cleared before addAll so a repeated fetch cannot duplicate rows, and the matching
     * picker opens at once. Errors are ignored and leave the cache empty, so the next tap fetches
     * again.
     */
    private void getConstant(String type) {
        RepoProvider.getInstance().getCommentRepo().getClassifys(type).subscribe(new RxSubscribe() {
            @Override
            protected void _onNext(Object o) {
                handleClassifys((List<ClassicConstantEntity>) o);
            }

            protected void handleClassifys(List<ClassicConstantEntity> result) {
                if ("education".equals(type)) {
                    if (mEduListData.size() > 0)
                        mEduListData.clear();
                    mEduListData.addAll(result);
                    selectEducation();
                } else {
                    if (mDegreeListData.size() > 0)
                        mDegreeListData.clear();
                    mDegreeListData.addAll(result);
                    selectDegree();
                }
            }

            @Override
            protected void _onError(String code, String message) {

            }

            @Override
            protected void _onComplete() {

            }

            @Override
            public void onSubscribe(Disposable d) {
                addSubscription(d);
            }
        });
    }

    /**
     * _date is the tapped field's current text and presets the picker. The start date must be
     * strictly earlier than the end date, and the end date strictly later than the start. A start
     * date is taken unchecked when the end field is empty or reads 至今, and an end date is taken
     * unchecked when the start is empty or until-now is ticked.
     */
    private void selectDate(String _date, final int timeType) {
        this.timeDialog.setNeedUntilNow(timeType == 1);
        timeDialog.setResultHandler(new DataPickerDialog.DialogOKButtonClickListener() {
            @Override
            public void onConfirm(Calendar time, boolean untilNow) {
                // The output pattern matches the pattern that DateUtils.parseDate is given, so
                // written text can be parsed back for the next comparison. Example: with a start
                // of 2015.09, picking an end of 2015.06 gives a smaller time, so the earlytime
                // toast shows and the end field keeps its old value.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM");
                if (timeType == 0) {
                    if (!TextUtils.isEmpty(inputCompleteTime.getText().toString().trim())) {
                        if (inputCompleteTime.getText().toString().equals("至今")) {
                            inputAttendTime.setText(formatter.format(time.getTime()));
                        } else {
                            // A start on or after the parsed end date is rejected with a toast,
                            // and the field is left unchanged.
                            if (time.getTime().getTime() >= me.tallaro.android.base.utils.DateUtils.parseDate(inputCompleteTime.getText().toString().trim(), "yyyy.MM")) {
                                ToastUtils.showToast(getContext(), getContext().getString(R.string.overtime_tip));
                            } else {
                                inputAttendTime.setText(formatter.format(time.getTime()));
                            }
                        }
                    } else {
                        inputAttendTime.setText(formatter.format(time.getTime()));
                    }
                } else {
                    //如果勾选至今不做任何验证
                    if (untilNow) {
                        inputCompleteTime.setText("至今");
                    } else {
                        if (!TextUtils.isEmpty(inputAttendTime.getText().toString().trim())) {
                            //如果入学时间大于毕业时间就不更新UI
                            if (time.getTime().getTime() <= me.tallaro.android.base.utils.DateUtils.parseDate(inputAttendTime.getText().toString().trim(), "yyyy.MM")) {
                                ToastUtils.showToast(getContext(), getContext().getString(R.string.earlytime_time));
                            } else {
                                inputCompleteTime.setText(formatter.format(time.getTime()));
                            }
                        } else {
                            inputCompleteTime.setText(formatter.format(time.getTime()));
                        }
                    }
                }
            }
        });
        long date = me.tallaro.android.base.utils.DateUtils.parseDate(_date, "yyyy.MM");
        // The picker gets the parsed millis when the value is positive. Otherwise it gets -1 if
        // the field reads 至今, and 0 for an empty or unparseable value.
        timeDialog.show(getFragmentManager(), date <= 0 ? "至今".equals(_date) ? -1 : 0 : date);
    }

    /**
     * Shows loading and disables save while the request runs. It sends resumeId and id, which is 0
     * for a new entry, with the collected texts and lookup ids.
     */
    private void commitEduExp(String schoolName, String specialty, String entryTime, String leaveTime, long educationId, long degreeId) {
        showLoading();
        btnSave.setEnabled(false);

        RepoProvider.getInstance().getProfileRepo().createOrUpdateEduExperience(resumeId, id, schoolName, specialty, entryTime, leaveTime, educationId, degreeId).subscribe(new RxSubscribe() {
            @Override
            protected void _onNext(Object o) {
                handleSaveResult((Boolean) o);
            }

            protected void handleSaveResult(Boolean result) {
                // A false result leaves the screen open with no message. _onComplete dismisses
                // loading and re-enables save.
                if (result) {
                    ToastUtils.showToast(getContext(), R.string.save_success);
                    // The event tells subscribers the education entries changed; the activity then
                    // finishes.
                    EventBus.getDefault().post(new CompileResumeEduEvent());
                    getActivityCallback().finish();
                }
            }

            @Override
            protected void _onError(String code, String message) {
                // Shows the error message from the subscriber. Loading dismissal and re-enabling
                // save are left to _onComplete.
                ToastUtils.showToast(getContext(), message);
            }

            @Override
            protected void _onComplete() {
                dismissLoading();
                btnSave.setEnabled(true);
            }

            @Override
            public void onSubscribe(Disposable d) {
                addSubscription(d);
            }
        });
    }

    /**
     * Success mirrors save: toast, CompileResumeEduEvent, finish. Errors toast the message, and no
     * loading indicator is shown for delete.
     */
    private void deleteEduExp(long id) {
        RepoProvider.getInstance().getProfileRepo().deleteEducationExperience(id).subscribe(new RxSubscribe() {
            @Override
            protected void _onNext(Object o) {
                handleDeleteResult((Boolean) o);
            }

            protected void handleDeleteResult(Boolean result){
                if(result){
                    ToastUtils.showToast(getContext(),R.string.delete_success);
                    EventBus.getDefault().post(new CompileResumeEduEvent());
                    getActivityCallback().finish();
                }

            }
            @Override
            protected void _onError(String code, String message) {
                ToastUtils.showToast(getContext(), message);
            }

            @Override
            protected void _onComplete() {

            }

            @Override
            public void onSubscribe(Disposable d) {
                addSubscription(d);
            }
        });

    }

}
