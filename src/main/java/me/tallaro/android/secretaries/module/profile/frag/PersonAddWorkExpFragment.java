/*
 * Lets the user add, edit or delete one work-experience entry of a resume. init reads the resume
 * id and an optional existing entry from the host activity's intent and fills the form from that
 * entry. It then wires the handlers: the post field opens a position picker whose result returns
 * through onActivityResult, and the two time fields open a month picker that keeps the entry time
 * before the leave time. One shared TextWatcher enables the save button only while all five fields
 * are filled. Saving and deleting go through the profile repository, and on success each posts a
 * CompileResumeWorkEvent and finishes the activity.
 */
package me.tallaro.android.secretaries.module.profile.frag;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;

import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import me.tallaro.android.base.dialog.CmDialogFragment;
import me.tallaro.android.base.dialog.DataPickerDialog;
import me.tallaro.android.base.entity.JobPositionEntity;
import me.tallaro.android.base.entity.profile.ResumeJobExperienceEntity;
import me.tallaro.android.base.event.CompileResumeWorkEvent;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.utils.DateUtils;
import me.tallaro.android.base.view.InputLayoutRatingCompt;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.job.acts.IndustryV2Activity;
import me.tallaro.android.secretaries.module.profile.act.PersonAddWorkExpActivity;

import org.greenrobot.eventbus.EventBus;

public class PersonAddWorkExpFragment extends BaseFragment<PersonAddWorkExpActivity> {

    @BindView(R.id.input_company)
    InputLayoutRatingCompt inputCompany;
    @BindView(R.id.input_post)
    InputLayoutRatingCompt inputPost;
    @BindView(R.id.input_entry_time)
    InputLayoutRatingCompt inputEntryTime;
    @BindView(R.id.input_leave_time)
    InputLayoutRatingCompt inputLeavetime;
    @BindView(R.id.input_content)
    EditText inputContent;
    @BindView(R.id.btn_save)
    Button btnSave;
    @BindView(R.id.btn_delete)
    Button btnDelete;

    /**
     * The resume this entry belongs to, taken from the intent extra or, when an entry is passed,
     * from that entry.
     */
    private long resumeId;
    /**
     * Id of the entry being edited. It stays 0 unless an existing entry came in the intent, and it
     * is sent unchanged to both the create-or-update call and the delete call.
     */
    private long id = 0;
    private ResumeJobExperienceEntity entity = null;

    /**
     * Emptiness flags for the five inputs, recomputed by isInput after every text change.
     * isAllInput mirrors whether the save button is enabled.
     */
    public boolean isCompanyEmpty;
    public boolean isPostEmpty;
    public boolean isEntryTimeEmpty;
    public boolean isLeaveTimeEmpty;
    public boolean isContentEmpty;
    public boolean isAllInput;

    /**
     * Replaced by a new picker on every selectDate call.
     */
    private DataPickerDialog timeDialog;

    @Override
    public int getLayoutRes() {
        return R.layout.frag_person_add_work_exp;
    }

    @Override
    protected void init(View contentView, Bundle savedInstanceState) {
        getActivityCallback().setTitleBarSpace(false);

        if (getActivityCallback().getIntent() != null) {
            // Becomes 0 when the extra is absent.
            resumeId = getActivityCallback().getIntent().getLongExtra("resumeId", 0);
            entity = (ResumeJobExperienceEntity) getActivityCallback().getIntent().getSerializableExtra("entity");
        }

        if (entity != null) {
            inputCompany.setText(entity.getCompanyName());
            inputPost.setText(entity.getPosition());
            inputEntryTime.setText(entity.getEntryTime());
            inputLeavetime.setText(entity.getLeaveTime());
            inputContent.setText(entity.getWorkContent());

            // The entry's own resume id overrides the one read from the intent.
            resumeId = entity.getResumeId();
            id = entity.getId();

            // The fields are filled before the watcher is attached below, so these setText calls
            // do not run it. That is why the save button and the flags are set by hand here.
            btnSave.setEnabled(true);
            btnDelete.setVisibility(View.VISIBLE);

            isCompanyEmpty = isEntryTimeEmpty = isLeaveTimeEmpty = isPostEmpty = isContentEmpty = true;
        }

        inputPost.setOnClickCallback(new InputLayoutRatingCompt.OnClickCallback() {
            @Override
            public void onClick(View v) {
                // Request code 2 is the code onActivityResult checks for the picked position.
                startActivityForResult(new Intent(getContext(), IndustryV2Activity.class), 2);
            }
        });

        inputEntryTime.setOnClickCallback(new InputLayoutRatingCompt.OnClickCallback() {
            @Override
            public void onClick(View v) {
                String time = inputEntryTime.getText().toString().trim();
                // Type 0 marks the entry time, and the current text seeds the picker's starting
                // month.
                selectDate(time, 0);
            }
        });
        inputLeavetime.setOnClickCallback(new InputLayoutRatingCompt.OnClickCallback() {
            @Override
            public void onClick(View v) {
                String time = inputLeavetime.getText().toString().trim();
                // Type 1 marks the leave time, which also offers the until-now choice.
                selectDate(time, 1);
            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Company, post and both times are passed as they are, and only the content is
                // trimmed.
                commitWorkExp(inputCompany.getText(), inputPost.getText(), inputEntryTime.getText(),
                        inputLeavetime.getText(), inputContent.getText().toString().trim());
            }
        });

        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDialog();
            }
        });

        // Attached last so that the prefill above does not fire it. A change in any of the five
        // fields re-evaluates the whole form.
        inputCompany.addTextChangedListener(mWatcher);
        inputPost.addTextChangedListener(mWatcher);
        inputEntryTime.addTextChangedListener(mWatcher);
        inputLeavetime.addTextChangedListener(mWatcher);
        inputContent.addTextChangedListener(mWatcher);
    }

    private TextWatcher mWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Runs on every text change of any of the five fields, so the button tracks the
            // current completeness of the form.
            btnSave.setEnabled(check());
            isAllInput = btnSave.isEnabled();
        }

        @Override
        public void afterTextChanged(Editable s) {
            isInput();
        }
    };

    /**
     * True only when all five fields are non-empty. The content is trimmed first, so whitespace
     * alone does not count, while the other fields are checked as they stand.
     */
    public boolean check() {
        return !TextUtils.isEmpty(inputCompany.getText())
                && !TextUtils.isEmpty(inputEntryTime.getText()) && !TextUtils.isEmpty(inputLeavetime.getText())
                && !TextUtils.isEmpty(inputPost.getText()) && !TextUtils.isEmpty(inputContent.getText().toString().trim());
    }

    private void isInput() {
        isCompanyEmpty = TextUtils.isEmpty(inputCompany.getText());
        isPostEmpty = TextUtils.isEmpty(inputPost.getText());
        isEntryTimeEmpty = TextUtils.isEmpty(inputEntryTime.getText());
        isLeaveTimeEmpty = TextUtils.isEmpty(inputLeavetime.getText());
        isContentEmpty = TextUtils.isEmpty(inputContent.getText().toString().trim());
    }

    private void deleteDialog() {
        // Asks for confirmation before deleting. Only the primary button leads to deleteWorkExp
        // with the current id.
        final CmDialogFragment dialog = CmDialogFragment.getInstance("", "是否删除该工作经历？", "否", "是");
        dialog.setOnPrimaryClickListener(new CmDialogFragment.OnPrimaryClickListener() {
            @Override
            public void onPrimaryClick() {
                dialog.dismiss();
                deleteWorkExp(id);
            }
        });
        dialog.show(getFragmentManager(), "");
    }

    /**
     * 提交工作经历
     */
    private void commitWorkExp(String company, String post, String entry, String leave, String content) {
        // Save stays disabled while the request runs, so a second tap cannot send a duplicate.
        // _onComplete re-enables it and hides the loading view.
        showLoading();
        btnSave.setEnabled(false);
        RepoProvider.getInstance().getProfileRepo().createOrUpdateWorkExperience(resumeId, id, company, post, entry, leave, content)
                .subscribe(new RxSubscribe() {

                    @Override
                    protected void _onNext(Object data) {
                        // The repository emits a Boolean. On true the form is done; on false
                        // nothing happens here and the user stays on the form.
                        handleResult((Boolean) data);
                    }

                    protected void handleResult(Boolean result) {
                        if (result) {
                            ToastUtils.show(getContext(), R.string.save_success);
                            // 工作经历保存成功后发送 CompileResumeWorkEvent 事件
                            EventBus.getDefault().post(new CompileResumeWorkEvent());
                            getActivityCallback().finish();
                        }
                    }

                    @Override
                    protected void _onError(String status, String message) {
                        ToastUtils.show(getContext(), message);
                    }

                    @Override
                    protected void _onComplete() {
                        dismissLoading();
                        btnSave.setEnabled(true);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registers the request's disposable through addSubscription.
                        addSubscription(d);
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed result from the position picker started with request code 2 is handled,
        // so a cancelled pick leaves the post field unchanged.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            JobPositionEntity entity = data.getParcelableExtra("industry_info_extra_entity");

            if (entity != null) {
                String title = entity.getTitle();
                if (!TextUtils.isEmpty(title)) {
                    // A missing entity or an empty title also leaves the current post text in
                    // place.
                    inputPost.setText(title);
                }
            }

        }
    }

    private void deleteWorkExp(long id) {
        // Both buttons are disabled while the delete runs. Unlike saving, no loading view is
        // shown.
        btnSave.setEnabled(false);
        btnDelete.setEnabled(false);
        RepoProvider.getInstance().getProfileRepo().deleteWorkExperience(id)
                .subscribe(new RxSubscribe() {

                    @Override
                    protected void _onNext(Object data) {
                        handleResult((Boolean) data);
                    }

                    protected void handleResult(Boolean result) {
                        if (result) {
                            ToastUtils.show(getContext(), R.string.delete_success);
                            // 工作经历删除成功后发送 CompileResumeWorkEvent 事件
                            EventBus.getDefault().post(new CompileResumeWorkEvent());
                            getActivityCallback().finish();
                        }
                    }

                    @Override
                    protected void _onError(String status, String message) {
                        ToastUtils.show(getContext(), message);
                    }

                    @Override
                    protected void _onComplete() {
                        btnSave.setEnabled(true);
                        btnDelete.setEnabled(true);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        addSubscription(d);
                    }
                });
    }

    /**
     * Opens a month picker for the entry time (type 0) or the leave time (type 1). It writes the
     * chosen month back as yyyy.MM and refuses any choice that would put the entry on or after the
     * leave.
     */
    private void selectDate(String time, final int type) {
        timeDialog = new DataPickerDialog();
        if (type == 1) {
            timeDialog.setNeedUntilNow(true);
        }
        timeDialog.setResultHandler(new DataPickerDialog.DialogOKButtonClickListener() {

            @Override
            public void onConfirm(Calendar calendar, boolean nowSelected) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM");
                // An entry time is accepted outright when no leave time is set or the leave is the
                // until-now marker; otherwise it must be earlier. For example, with leave 2020.03,
                // a pick in 2021.05 gives millis at or above the leave's, so the overtime tip
                // shows and the field keeps its old value.
                if (type == 0) {
                    String leaveTime = inputLeavetime.getText().toString().trim();
                    if (!TextUtils.isEmpty(leaveTime)) {
                        if (inputLeavetime.getText().toString().equals("至今")) {
                            inputEntryTime.setText(sdf.format(calendar.getTime()));
                        } else {
                            if (calendar.getTime().getTime() >= DateUtils.stringToMillis(inputLeavetime.getText().toString().trim(), "yyyy.MM")) {
                                ToastUtils.show(getContext(), getContext().getString(R.string.overtime_tip));
                            } else {
                                inputEntryTime.setText(sdf.format(calendar.getTime()));
                            }

                        }
                    } else {
                        inputEntryTime.setText(sdf.format(calendar.getTime()));
                    }
                } else {
                    // For the leave time, the until-now choice writes the marker text and skips
                    // the check. A picked month must give millis above those parsed from the entry
                    // text, or else the earlytime tip shows.
                    if (nowSelected) {
                        inputLeavetime.setText("至今");
                    } else {
                        String entryTime = inputEntryTime.getText().toString().trim();
                        if (!TextUtils.isEmpty(entryTime)) {
                            if (calendar.getTime().getTime() <= DateUtils.stringToMillis(inputEntryTime.getText().toString().trim(), "yyyy.MM")) {
                                ToastUtils.show(getContext(), getContext().getString(R.string.earlytime_time));
                            } else {
                                inputLeavetime.setText(sdf.format(calendar.getTime()));
                            }
                        } else {
                            inputLeavetime.setText(sdf.format(calendar.getTime()));
                        }
                    }
                }
            }
        });

        // A non-positive parse result falls back to -1 when the field holds the until-now marker
        // and to 0 otherwise, so the two fallbacks stay distinct.
        long format = DateUtils.stringToMillis(time, "yyyy.MM");
        timeDialog.show(getFragmentManager(), format > 0 ? format : ("至今".equals(time) ? -1 : 0));
    }
}
