/*
 * Form for adding or editing one education entry of a resume, with school, major, start and end
 * month, education level and an optional degree. init reads the resume id and an optional existing
 * entry from the host activity's intent; an entry switches the form to edit mode with its values,
 * ids and a visible delete button. Date fields open a month picker that keeps the start month
 * before the end month, and the education and degree fields load their option lists from the
 * server on first tap and then show a single-choice dialog. A TextWatcher on the required fields
 * enables Save only when all of them hold text. Save and delete each call the profile repository
 * and, on a true result, post CompileResumeEduEvent and close the activity.
 */
package me.tallaro.android.secretaries.module.profile.frag;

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
import me.tallaro.android.base.utils.DateUtils;
import me.tallaro.android.base.view.InputLayoutRatingCompt;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.profile.act.PersonAddEduExpActivity;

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
     * isInput() sets each isXEmpty flag to true when its field is empty.
     */
    public boolean isAllInput, isSchoolEmpty, isMajorEmpty, isAttendTimeEmpty, isCompleteTimeEmpty, isEducationEmpty;
    /**
     * Id of the entry being edited; it stays 0 when the intent carries no entry and is sent as-is
     * to createOrUpdateEduExperience.
     */
    private long id = 0;
    /**
     * The dialogs are created once in init and reused; each open installs a fresh selection
     * callback.
     */
    private SelectSingleRowDialog educationDialog, degreeDialog;
    private DataPickerDialog timeDialog;
    /**
     * Option lists for the two pickers; they start empty and are filled by getConstant on the
     * first tap of the matching field.
     */
    private List<ClassicConstantEntity> mEduListData, mDegreeListData;

    private long resumeId;
    private ResumeEduExperienceEntity entity;

    @Override
    public int getLayoutRes() {
        return R.layout.frag_person_add_edu_exp;
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        // The Intent null check guards the extras; with no intent, resumeId stays 0 and the form
        // opens in add mode.
        getActivityCallback().setTitleBarSpace(false);
        if (getActivityCallback().getIntent() != null) {
            resumeId = getActivityCallback().getIntent().getLongExtra("resumeId", 0);
            entity = (ResumeEduExperienceEntity) getActivityCallback().getIntent().getSerializableExtra("entity");
        }

        if (entity != null) {
            inputSchool.setText(entity.getSchoolName());
            inputMajor.setText(entity.getSpecialty());
            inputAttendTime.setText(entity.getEntryTime());
            inputCompleteTime.setText(entity.getLeaveTime());
            inputEducation.setText(entity.getEducationName());
            inputDegree.setText(entity.getDegreeName());
            // In edit mode the entry's own resumeId replaces any resumeId extra, so the entry
            // decides which resume is saved to.
            resumeId = entity.getResumeId();
            // The selected ids are kept as view tags, not text, because Save reads them back from
            // getTag when it submits.
            inputEducation.setTag(entity.getEducationId());
            inputDegree.setTag(entity.getDegreeId());
            id = entity.getId();
            // Save is enabled directly because setText on the prefilled fields happens before the
            // watcher is attached further down.
            btnSave.setEnabled(true);
            btnDelete.setVisibility(View.VISIBLE);
            isSchoolEmpty = true;
            isMajorEmpty = true;
            isAttendTimeEmpty = true;
            isCompleteTimeEmpty = true;
            isEducationEmpty = true;
        }

        timeDialog = new DataPickerDialog();

        educationDialog = new SelectSingleRowDialog();
        degreeDialog = new SelectSingleRowDialog();

        mEduListData = new ArrayList<>();
        mDegreeListData = new ArrayList<>();
        inputAttendTime.setOnClickCallback(new InputLayoutRatingCompt.OnClickCallback() {
            @Override
            public void onClick(View view) {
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
                // The first tap fetches the list and opens the dialog when it arrives; later taps
                // reuse the cached list.
                if (mEduListData.size() > 0) {
                    selectEducation();
                } else {
                    getConstant("education");
                }
            }
        });
        inputDegree.setOnClickCallback(new InputLayoutRatingCompt.OnClickCallback() {
            @Override
            public void onClick(View view) {
                if (mDegreeListData.size() > 0) {
                    selectDegree();
                } else {
                    getConstant("degree");
                }
            }
        });
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Degree is optional: with no degree text, 0 is sent instead of reading the tag.
                // The education tag is cast to Long, so it must be set, which an edit-mode entry
                // or a prior selection does.
                commitEduExp(inputSchool.getText(), inputMajor.getText(), inputAttendTime.getText(),
                        inputCompleteTime.getText(), (Long) inputEducation.getTag(),
                        TextUtils.isEmpty(inputDegree.getText()) ? 0 : (Long) inputDegree.getTag());
            }
        });
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteDialog();
            }
        });

        // Degree gets no watcher because check() does not require it.
        inputSchool.addTextChangedListener(mWatcher);
        inputMajor.addTextChangedListener(mWatcher);
        inputAttendTime.addTextChangedListener(mWatcher);
        inputCompleteTime.addTextChangedListener(mWatcher);
        inputEducation.addTextChangedListener(mWatcher);
    }

    private TextWatcher mWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Runs on every edit of a watched field, so Save follows the required fields as they
            // change, and isAllInput mirrors the button state.
            btnSave.setEnabled(check());
            isAllInput = btnSave.isEnabled();
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs after each change, recomputing each emptiness flag from the current text of its
            // field.
            isInput();
        }
    };

    /**
     * Only school, major, both dates and education are required; an empty degree still allows
     * Save.
     */
    public boolean check() {
        return !TextUtils.isEmpty(inputSchool.getText()) && !TextUtils.isEmpty(inputMajor.getText())
                        && !TextUtils.isEmpty(inputAttendTime.getText()) && !TextUtils.isEmpty(inputCompleteTime.getText())
                        && !TextUtils.isEmpty(inputEducation.getText());
    }

    private void isInput() {
        isSchoolEmpty = TextUtils.isEmpty(inputSchool.getText());
        isMajorEmpty = TextUtils.isEmpty(inputMajor.getText());
        isAttendTimeEmpty = TextUtils.isEmpty(inputAttendTime.getText());
        isCompleteTimeEmpty = TextUtils.isEmpty(inputCompleteTime.getText());
        isEducationEmpty = TextUtils.isEmpty(inputEducation.getText());
    }

    private void deleteDialog() {
        final CmDialogFragment dialog = CmDialogFragment.getInstance("",
                "是否删除该教育经历？", "否", "是");
        dialog.setOnPrimaryClickListener(new CmDialogFragment.OnPrimaryClickListener() {
            @Override
            public void onPrimaryClick() {
                // The dialog is dismissed before the request starts, and deleteEduExp uses the
                // field id, which is 0 in add mode.
                dialog.dismiss();
                deleteEduExp(id);
            }
        });
        dialog.show(getFragmentManager(), "");
    }

    private void selectEducation() {
        educationDialog.setCallback(new SelectSingleRowDialog.SelectSingleCallback() {
            @Override
            public void choose(String title, long id) {
                inputEducation.setText(title);
                // The chosen id goes into the tag for Save to read, while the title is what the
                // user sees.
                inputEducation.setTag(id);
            }
        });
        educationDialog.show(getFragmentManager(), mEduListData);
    }

    private void selectDegree() {
        degreeDialog.setCallback(new SelectSingleRowDialog.SelectSingleCallback() {
            @Override
            public void choose(String title, long id) {
                inputDegree.setText(title);
                inputDegree.setTag(id);
            }
        });
        degreeDialog.show(getFragmentManager(), mDegreeListData);
    }

    private void getConstant(final String type) {
        RepoProvider.getInstance().getCommentRepo()
                .getClassifys(type)
                .subscribe(new RxSubscribe<List<ClassicConstantEntity>>() {
                    @Override
                    protected void _onNext(List<ClassicConstantEntity> response) {
                        handleList(response);
                    }

                    protected void handleList(List<ClassicConstantEntity> data) {
                        // The type string picks which cache to fill; any value other than
                        // "education" goes to the degree list. The cache is cleared first so a
                        // second fetch does not duplicate options, and the matching dialog opens
                        // once the data is in.
                        if ("education".equals(type)) {
                            if (mEduListData.size() > 0)
                                mEduListData.clear();
                            mEduListData.addAll(data);
                            selectEducation();
                        } else {
                            if (mDegreeListData.size() > 0)
                                mDegreeListData.clear();
                            mDegreeListData.addAll(data);
                            selectDegree();
                        }
                    }

                    @Override
                    protected void _onError(String code, String error) {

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
     * type 0 edits the start month and type 1 edits the end month, and only the end picker offers
     * the "until now" choice.
     */
    private void selectDate(String time, final int type) {
        timeDialog.setNeedUntilNow(type == 1);
        timeDialog.setResultHandler(new DataPickerDialog.DialogOKButtonClickListener() {
            @Override
            public void onConfirm(Calendar calendar, boolean isUntilNow) {
                // Months are stored as yyyy.MM text, the same pattern used to parse them back for
                // comparisons.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM");
                if (type == 0) {
                    if (!TextUtils.isEmpty(inputCompleteTime.getText().toString().trim())) {
                        // An end value of "至今" (until now) accepts any start month without a
                        // comparison.
                        if (inputCompleteTime.getText().toString().equals("至今")) {
                            inputAttendTime.setText(sdf.format(calendar.getTime()));
                        } else {
                            // The start must be strictly earlier than the end, compared as millis
                            // with the end parsed from its yyyy.MM text. For example, with end
                            // 2015.06 a start picked in 2016.01 shows a toast and leaves the field
                            // unchanged.
                            if (calendar.getTime().getTime() >= DateUtils.stringToMillis(inputCompleteTime.getText().toString().trim(), "yyyy.MM")) {
                                ToastUtils.show(getContext(), getContext().getString(R.string.overtime_tip));
                            } else {
                                inputAttendTime.setText(sdf.format(calendar.getTime()));
                            }
                        }
                    } else {
                        inputAttendTime.setText(sdf.format(calendar.getTime()));
                    }
                } else {
                    if (isUntilNow) {
                        inputCompleteTime.setText("至今");
                    } else {
                        if (!TextUtils.isEmpty(inputAttendTime.getText().toString().trim())) {
                            // Mirror rule for the end month: a pick at or before the parsed start
                            // is rejected with a toast, and an empty start accepts any pick.
                            if (calendar.getTime().getTime() <= DateUtils.stringToMillis(inputAttendTime.getText().toString().trim(), "yyyy.MM")) {
                                ToastUtils.show(getContext(), getContext().getString(R.string.earlytime_time));
                            } else {
                                inputCompleteTime.setText(sdf.format(calendar.getTime()));
                            }
                        } else {
                            inputCompleteTime.setText(sdf.format(calendar.getTime()));
                        }
                    }
                }
            }
        });

        // A positive result opens the picker at that month; otherwise the text is checked for
        // "至今", and anything else opens it with 0.
        long mills = DateUtils.stringToMillis(time, "yyyy.MM");

        // -1 tells the picker that the current value is "until now"
        timeDialog.show(getFragmentManager(), mills > 0 ? mills : ("至今".equals(time) ? (long) -1 : 0));
    }

    private void commitEduExp(String school, String major, String attendTime, String completeTime, long educationId, long degreeId) {
        showLoading();
        // Save is disabled while the request runs so it cannot be submitted twice, and it is
        // re-enabled in _onComplete.
        btnSave.setEnabled(false);
        RepoProvider.getInstance().getProfileRepo()
                .createOrUpdateEduExperience(resumeId, id, school, major, attendTime, completeTime, educationId, degreeId)
                .subscribe(new RxSubscribe<Boolean>() {
                    @Override
                    protected void _onNext(Boolean response) {
                        handleResult(response);
                    }

                    protected void handleResult(Boolean data) {
                        // A false result keeps the form open without a message; only true
                        // confirms, tells listeners through the event bus that resume education
                        // data changed, and closes the screen.
                        if (data) {
                            ToastUtils.show(getContext(), R.string.save_success);
                            EventBus.getDefault().post(new CompileResumeEduEvent());
                            getActivityCallback().finish();
                        }
                    }

                    @Override
                    protected void _onError(String code, String error) {
                        // Only the server's error text is shown; the form and its values stay so
                        // the user can retry.
                        ToastUtils.show(getContext(), error);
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

    private void deleteEduExp(final long id) {
        RepoProvider.getInstance().getProfileRepo()
                .deleteEducationExperience(id)
                .subscribe(new RxSubscribe<Boolean>() {
                    @Override
                    protected void _onNext(Boolean response) {
                        handleResult(response);
                    }

                    protected void handleResult(Boolean data) {
                        // Same success path as saving: toast, CompileResumeEduEvent, then finish
                        // the host activity.
                        if (data) {
                            ToastUtils.show(getContext(), R.string.delete_success);
                            EventBus.getDefault().post(new CompileResumeEduEvent());
                            getActivityCallback().finish();
                        }
                    }

                    @Override
                    protected void _onError(String code, String error) {
                        ToastUtils.show(getContext(), error);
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
