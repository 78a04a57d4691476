/*
 * Collects one education entry during registration: school, major, start and end month, education
 * level and an optional degree. It saves the entry against the host activity's resume id. The two
 * date fields share one month picker that rejects a start not before the end and an end not after
 * the start. The education and degree fields fetch their option lists on first tap, cache them,
 * then open a single-choice dialog that writes the name as text and the id as the view tag. A
 * shared text watcher enables saving only while the five required fields are filled, and a
 * successful save or a skip finishes the activity.
 */
package me.tallaro.android.secretaries.app.login.frag;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import me.tallaro.android.base.dialog.DataPickerDialog;
import me.tallaro.android.base.dialog.SelectSingleRowDialog;
import me.tallaro.android.base.entity.comments.ClassicConstantEntity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.utils.DateUtils;
import me.tallaro.android.base.view.InputLayoutRatingCompt;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.app.login.act.RegisterGuideActivity;

public class RegisterEduExperienceFrag extends BaseFragment<RegisterGuideActivity> {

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
    @BindView(R.id.text_skip)
    TextView textSkip;

    /**
     * Read from the host activity in init and sent with every save, so the entry is created or
     * updated under this resume.
     */
    private long resumeId;

    /**
     * One picker serves both date fields; selectDate replaces its result handler and until-now
     * mode each time it opens.
     */
    private DataPickerDialog timeDialog;

    private SelectSingleRowDialog educationDialog;
    private SelectSingleRowDialog degreeDialog;

    /**
     * Option caches filled by getConstant; an empty list means not yet loaded, so a tap starts a
     * fetch instead of opening the dialog.
     */
    private List<ClassicConstantEntity> mEduListData;
    private List<ClassicConstantEntity> mDegreeListData;


    @Override
    public int getLayoutRes() {
        return R.layout.frag_guide_register_edu_experience;
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        resumeId = getActivityCallback().getResumeId();
        timeDialog = new DataPickerDialog();
        educationDialog = new SelectSingleRowDialog();
        degreeDialog = new SelectSingleRowDialog();

        mEduListData = new ArrayList<>();
        mDegreeListData = new ArrayList<>();

        inputAttendTime.setOnClickCallback(new InputLayoutRatingCompt.OnClickCallback() {
            @Override
            public void onClick(View view) {
                // Type 0 selects start-date handling in selectDate, and the complete-time field
                // below passes 1 for end-date handling.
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
                // When the list is not cached yet, getConstant loads it and opens the dialog
                // itself once results arrive.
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

                // The education id comes from the tag set by the dialog. Degree is optional: with
                // empty degree text, 0 is sent instead of reading its tag.
                commitEduExp(inputSchool.getText(), inputMajor.getText(), inputAttendTime.getText(), inputCompleteTime.getText(),
                        (long) inputEducation.getTag(), TextUtils.isEmpty(inputDegree.getText()) ? 0 : (long) inputDegree.getTag());
            }
        });

        inputSchool.addTextChangedListener(mWatcher);
        inputMajor.addTextChangedListener(mWatcher);
        inputAttendTime.addTextChangedListener(mWatcher);
        inputCompleteTime.addTextChangedListener(mWatcher);
        // Degree gets no watcher because it is not needed to enable saving.
        inputEducation.addTextChangedListener(mWatcher);
        // Adds the underline bit to the existing paint flags, keeping the ones already set.
        textSkip.getPaint().setFlags(textSkip.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    /**
     * isAllInput mirrors the save button's enabled state after each change in a watched field; the
     * other flags are recomputed by isInput and are true while their field is empty.
     */
    public boolean isAllInput = false;
    public boolean isSchoolEmpty = false;
    public boolean isMajorEmpty = false;
    public boolean isAttendTimeEmpty = false;
    public boolean isCompleteTimeEmpty = false;
    public boolean isEducationEmpty = false;
    public boolean isDegreeEmpty = false;

    private TextWatcher mWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Runs on typing and on programmatic setText alike, so a date or education picked from
            // a dialog also re-evaluates the button.
            btnSave.setEnabled(check());
            isAllInput = btnSave.isEnabled();
        }

        @Override
        public void afterTextChanged(Editable s) {
            isInput();
        }
    };

    public boolean check() {
        // Degree is left out, so an entry without a degree can still be saved.
        return !TextUtils.isEmpty(inputSchool.getText())
                && !TextUtils.isEmpty(inputMajor.getText())
                && !TextUtils.isEmpty(inputAttendTime.getText())
                && !TextUtils.isEmpty(inputCompleteTime.getText())
                && !TextUtils.isEmpty(inputEducation.getText());
    }

    /**
     * Each flag is true when its field is empty.
     */
    private void isInput() {
        isSchoolEmpty = TextUtils.isEmpty(inputSchool.getText()) ? true : false;
        isMajorEmpty = TextUtils.isEmpty(inputMajor.getText()) ? true : false;
        isAttendTimeEmpty = TextUtils.isEmpty(inputAttendTime.getText()) ? true : false;
        isCompleteTimeEmpty = TextUtils.isEmpty(inputCompleteTime.getText()) ? true : false;
        isEducationEmpty = TextUtils.isEmpty(inputEducation.getText()) ? true : false;
        // Degree has no watcher, so this flag refreshes only when one of the five watched fields
        // changes.
        isDegreeEmpty = TextUtils.isEmpty(inputDegree.getText()) ? true : false;
    }

    private void selectEducation() {
        // The callback is set before every show; the chosen id goes into the tag that the save
        // click later casts to long.
        educationDialog.setCallback(new SelectSingleRowDialog.SelectSingleCallback() {
            @Override
            public void choose(String name, long id) {
                inputEducation.setText(name);
                inputEducation.setTag(id);
            }
        });
        educationDialog.show(getFragmentManager(), mEduListData);
    }

    private void selectDegree() {
        degreeDialog.setCallback(new SelectSingleRowDialog.SelectSingleCallback() {
            @Override
            public void choose(String name, long id) {
                inputDegree.setText(name);
                inputDegree.setTag(id);
            }
        });
        degreeDialog.show(getFragmentManager(), mDegreeListData);
    }

    private void getConstant(final String type) {
        // Fetches the constant list for the given type, replaces the matching cache and opens its
        // dialog. Errors are ignored and leave the cache empty, so the next tap tries again.
        RepoProvider.getInstance().getCommentRepo().getClassifys(type).subscribe(new RxSubscribe<List<ClassicConstantEntity>>() {
            @Override
            protected void _onNext(List<ClassicConstantEntity> entityList) {
                loadClassifys(entityList);
            }

            protected void loadClassifys(List<ClassicConstantEntity> entityList) {
                // Any type other than "education" fills the degree cache; only "education" and
                // "degree" are passed in.
                if ("education".equals(type)) {
                    // Clearing before addAll keeps entries from doubling if a fetch lands when the
                    // list already holds items, for example after two quick taps that each started
                    // a fetch.
                    if (mEduListData.size() > 0)
                        mEduListData.clear();
                    mEduListData.addAll(entityList);
                    selectEducation();
                } else {
                    if (mDegreeListData.size() > 0)
                        mDegreeListData.clear();
                    mDegreeListData.addAll(entityList);
                    selectDegree();
                }
            }

            @Override
            protected void _onError(String error, String message) {

            }

            @Override
            protected void _onComplete() {

            }

            @Override
            public void onSubscribe(Disposable d) {
                // The disposable goes to the base fragment through addSubscription rather than
                // being kept here.
                addSubscription(d);
            }
        });
    }

    /**
     * dateStr is the field's current text, used to preset the picker; type 0 edits the start date
     * and 1 edits the end date.
     */
    private void selectDate(final String dateStr, final int type) {
        //结束日期需要显示"至今"
        timeDialog.setNeedUntilNow(type == 1);
        timeDialog.setResultHandler(new DataPickerDialog.DialogOKButtonClickListener() {
            @Override
            public void onConfirm(Calendar calendar, boolean isUntilNow) {
                // Both fields hold months as "yyyy.MM", the same pattern given to
                // DateUtils.parseTime, so picked values can be compared with stored ones.
                final SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM");
                if (type == 0) {
                    if (!TextUtils.isEmpty(inputCompleteTime.getText().toString().trim())) {
                        // An ongoing end ("至今") has no month to compare against, so any start is
                        // accepted.
                        if (inputCompleteTime.getText().toString().equals("至今")) {
                            inputAttendTime.setText(sdf.format(calendar.getTime()));
                        } else {
                            // Start must come before the end month: picking any day in 2020.09
                            // while the end is 2020.09 is at or after the parsed end and is
                            // rejected with a toast, leaving the field unchanged.
                            if (calendar.getTime().getTime() >= DateUtils.parseTime(inputCompleteTime.getText().toString().trim(), "yyyy.MM")) {
                                ToastUtils.show(getContext(), getContext().getString(R.string.overtime_tip));
                                return;
                            } else {
                                inputAttendTime.setText(sdf.format(calendar.getTime()));
                            }
                        }
                    } else {
                        inputAttendTime.setText(sdf.format(calendar.getTime()));
                    }
                } else {
                    // Until-now is only offered for end dates through setNeedUntilNow, so it is
                    // written without any comparison.
                    if (isUntilNow) {
                        inputCompleteTime.setText("至今");
                    } else {
                        if (!TextUtils.isEmpty(inputAttendTime.getText().toString().trim())) {
                            // An end at or before the parsed start is rejected; for example, a
                            // start of 2021.03 with a picked end in 2020.12 shows the toast and
                            // keeps the old value.
                            if (calendar.getTime().getTime() <= DateUtils.parseTime(inputAttendTime.getText().toString().trim(), "yyyy.MM")) {
                                ToastUtils.show(getContext(), getContext().getString(R.string.earlytime_time));
                                return;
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

        // Presets the picker: a parsed time above zero is passed as is, the ongoing marker maps to
        // -1, and anything else maps to 0.
        long st = DateUtils.parseTime(dateStr, "yyyy.MM");
        timeDialog.show(getFragmentManager(), st > 0 ? st : ("至今".equals(dateStr) ? -1 : 0));
    }

    private void commitEduExp(String school, String major, String attendTime, String completeTime, long education, long degree) {
        // Loading and the disabled button last for the request; _onComplete restores both.
        showLoading();
        btnSave.setEnabled(false);
        RepoProvider.getInstance().getProfileRepo().createOrUpdateEduExperience(resumeId, 0, school, major, attendTime, completeTime, education, degree)
                .subscribe(new RxSubscribe<Boolean>() {
                    @Override
                    protected void _onNext(Boolean success) {
                        onSaveResult(success);
                    }

                    protected void onSaveResult(Boolean success) {
                        // Only a true result finishes the activity; false leaves the form open for
                        // another try.
                        if (success) {
                            getActivityCallback().finish();
                        }
                    }

                    @Override
                    protected void _onError(String error, String message) {
                        // Shows the message from the error callback to the user.
                        ToastUtils.show(getContext(), message);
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
     * Finishes without saving; it is wired through the binding's debounced click listener.
     */
    @OnClick(R.id.text_skip)
    public void skip() {
        getActivityCallback().finish();
    }
}
