/*
 * Drives a form for adding, editing or deleting one work-experience entry on a resume, with fields
 * for company, post, entry month, leave month and a free-text description. When the host
 * activity's intent carries an existing entity, init fills the form, keeps its ids and shows the
 * delete button; otherwise the form starts empty with id 0. Five shared boolean flags, one per
 * field, are updated by text watchers, and the save button is enabled only while all five are
 * true. Month fields open a picker whose choice is checked against the other month before it is
 * written. Save and delete call the profile repository; on success they post
 * CompileResumeWorkEvent and finish the activity.
 */
package me.tallaro.android.secretaries.module.mod_profile.frag;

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
import me.tallaro.android.base.entity.profile.ResumeJobExperienceEntity;
import me.tallaro.android.base.event.CompileResumeWorkEvent;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.utils.DateUtils;
import me.tallaro.android.base.view.InputLayoutRatingCompt;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.mod_profile.act.PersonAddWorkExpActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * Description:工作经历
 */
public class PersonAddWorkExpFragment extends BaseFragment<PersonAddWorkExpActivity> {


    /**
     * Views are assigned by the generated binding class before init runs; the two month inputs are
     * filled only through the picker callback in selectDate.
     */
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
     * One flag per required field, each written by that field's watcher or set true in edit mode;
     * every watcher ANDs all five to decide whether save is enabled.
     */
    public boolean isInputCompany;
    public boolean isInputTimeStart;
    public boolean isInputTimeEnd;
    public boolean isInputPost;
    public boolean isInputContent;
    /**
     * Read from the intent extra "resumeId" with default 0, then overwritten by the entity's own
     * resume id when editing.
     */
    private long resumeId;
    /**
     * Stays 0 when no entity is passed and is sent as-is to createOrUpdateWorkExperience; in edit
     * mode it holds the entry's id, which delete also uses.
     */
    private long id = 0;
    /**
     * Replaced with a new picker on every selectDate call.
     */
    private DataPickerDialog timeDialog;
    /**
     * Non-null only when the intent supplied a ResumeJobExperienceEntity, which switches the form
     * into edit mode.
     */
    private ResumeJobExperienceEntity  entity =null;


    @Override
    public int getLayoutRes() {
        return R.layout.frag_person_add_work_exp;
    }

    @Override
    protected void init(View rootView, Bundle savedInstanceState) {
        getActivityCallback().setTitleBarSpace(false);
        if(getActivityCallback().getIntent()!=null){
            resumeId = getActivityCallback().getIntent().getLongExtra("resumeId", 0);
            entity = (ResumeJobExperienceEntity) getActivityCallback().getIntent().getSerializableExtra("entity");
        }
        // Prefills the form and sets every flag true directly, because the text watchers are
        // attached only at the end of init and so do not see these setText calls; save starts
        // enabled and delete becomes visible.
        if (entity !=null ){
            inputCompany.setText(entity.getCompanyName());
            inputPost.setText(entity.getPosition());
            inputEntryTime.setText(entity.getEntryTime());
            inputLeavetime.setText(entity.getLeaveTime());
            inputContent.setText(entity.getWorkContent());
            resumeId = entity.getResumeId();
            id =entity.getId();
            btnSave.setEnabled(true);
            btnDelete.setVisibility(View.VISIBLE);
            isInputCompany =true;
            isInputPost=true;
            isInputTimeStart=true;
            isInputTimeEnd=true;
            isInputContent=true;
        }

        inputEntryTime.setOnClickCallback(new InputLayoutRatingCompt.OnClickCallback() {
            @Override
            public void onClick(View view) {
                // Type 0 marks the entry-month picker; the current text is passed so the picker
                // can open on that month.
                selectDate(inputEntryTime.getText().toString().trim(), 0);
            }
        });

        inputLeavetime.setOnClickCallback(new InputLayoutRatingCompt.OnClickCallback() {
            @Override
            public void onClick(View view) {
                // Type 1 marks the leave-month picker, which also offers the 至今 choice.
                selectDate(inputLeavetime.getText().toString().trim(), 1);
            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The four InputLayoutRatingCompt values are passed as returned, while the
                // description alone is trimmed.
                commitWorkExp(
                        inputCompany.getText(),
                        inputPost.getText(),
                        inputEntryTime.getText(),
                        inputLeavetime.getText(),
                        inputContent.getText().toString().trim()
                );
            }
        });

        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteDialog();
            }
        });

        // Attached last so the prefill above does not fire these watchers.
        inputTextListener();
    }

    /**
     * Each watcher refreshes its own field's flag, then recomputes the save button state from all
     * five flags; clearing any one field disables save until it is filled again.
     */
    private void inputTextListener() {
        inputCompany.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Length is counted without trimming, so a company name of only spaces still
                // counts as filled.
                if (inputCompany.getEditText().length() > 0) {
                        isInputCompany = true;
                } else {
                        isInputCompany = false;
                }
                if (isInputTimeStart && isInputTimeEnd && isInputPost && isInputContent && isInputCompany) {
                    btnSave.setEnabled(true);
                } else {
                    btnSave.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        inputEntryTime.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Unlike the company watcher, this one trims before testing, though the field is
                // written only by the picker.
                if (!TextUtils.isEmpty(inputEntryTime.getText().toString().trim())) {
                    isInputTimeStart = true;
                } else {
                    isInputTimeStart = false;
                }
                if (isInputCompany && isInputTimeEnd && isInputPost && isInputContent && isInputTimeStart) {
                    btnSave.setEnabled(true);
                } else {
                    btnSave.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        inputLeavetime.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(inputLeavetime.getText().toString().trim())) {
                    isInputTimeEnd = true;
                } else {
                    isInputTimeEnd = false;
                }

                if (isInputTimeStart && isInputCompany && isInputPost && isInputContent && isInputTimeEnd) {
                    btnSave.setEnabled(true);
                } else {
                    btnSave.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        inputPost.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (inputPost.getText().length() > 0) {
                    isInputPost = true;
                } else {
                    isInputPost = false;
                }
                if (isInputTimeStart && isInputTimeEnd &&  isInputCompany && isInputContent && isInputPost) {
                    btnSave.setEnabled(true);
                } else {
                    btnSave.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        inputContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts raw length, so whitespace-only content sets the flag even though
                // commitWorkExp trims it before sending.
                if (inputContent.length() > 0) {
                    isInputContent = true;
                } else {
                    isInputContent = false;
                }
                if (isInputTimeStart && isInputTimeEnd && isInputPost && isInputCompany && isInputContent) {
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
     * Opens a confirm dialog; only the primary button dismisses it and starts deleteWorkExp with
     * the current id.
     */
    private void deleteDialog() {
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
     * 添加/修改工作经历
     */
    private void commitWorkExp(String companyName, String position, String entryTime, String leaveTime, String workContent) {
        // The loading indicator and the disabled save button stay in place until _onComplete, so a
        // second tap cannot start another request meanwhile.
        showLoading();
        btnSave.setEnabled(false);
        RepoProvider.getInstance().getProfileRepo().createOrUpdateWorkExperience(resumeId, id, companyName, position, entryTime, leaveTime, workContent)
                .subscribe(new RxSubscribe<Boolean>() {
                    @Override
                    protected void _onNext(Boolean isSuccess) {
                        onResult(isSuccess);
                    }

                    protected void onResult(Boolean isSuccess) {
                        // A false result leaves the screen open with no toast.
                        if (isSuccess) {
                            ToastUtils.show(getContext(), R.string.save_success);
                            // Posted before finishing so subscribers can reload the resume's work
                            // list.
                            EventBus.getDefault().post(new CompileResumeWorkEvent());
                            getActivityCallback().finish();
                        }
                    }

                    @Override
                    protected void _onError(String postCode, String message) {
                        ToastUtils.show(getContext(), message);
                    }

                    @Override
                    protected void _onComplete() {
                        dismissLoading();
                        btnSave.setEnabled(true);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Hands the disposable to the base fragment so the request can be tracked
                        // together with the fragment's other subscriptions.
                        addSubscription(d);
                    }
                });
    }

    /**
     * 删除工作经历
     */
    private void deleteWorkExp(long id) {
        // Both buttons stay disabled until _onComplete re-enables them.
        btnSave.setEnabled(false);
        btnDelete.setEnabled(false);
        RepoProvider.getInstance().getProfileRepo().deleteWorkExperience(id)
                .subscribe(new RxSubscribe<Boolean>() {
                    @Override
                    protected void _onNext(Boolean isSuccess) {
                        onResult(isSuccess);
                    }

                    protected void onResult(Boolean isSuccess) {
                        if (isSuccess) {
                            ToastUtils.show(getContext(), R.string.delete_success);
                            EventBus.getDefault().post(new CompileResumeWorkEvent());
                            getActivityCallback().finish();
                        }
                    }

                    @Override
                    protected void _onError(String postCode, String message) {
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
     * The check runs only when the other month field is filled; an empty other field accepts any
     * pick. For example, with entry 2020.05 a leave pick of 2019.08 is not later than entry, so a
     * toast shows and the leave text is unchanged.
     */
    private void selectDate(final String str, final int type) {
        timeDialog = new DataPickerDialog();
        if (type == 1) {
            // Only the leave picker gets the until-now option, so mIsNow matters only for type 1.
            timeDialog.setNeedUntilNow(true);
        }
        timeDialog.setResultHandler(new DataPickerDialog.DialogOKButtonClickListener() {
            @Override
            public void onConfirm(Calendar calendar, boolean mIsNow) {
                // Both fields are stored in this year.month form, the same pattern parseToMillis
                // reads back below.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM");
                if (type == 0) {
                    if (!TextUtils.isEmpty(inputLeavetime.getText().toString().trim())) {
                        // A leave value of 至今 cannot be parsed as a month, so any entry month is
                        // accepted against it.
                        if (inputLeavetime.getText().toString().equals("至今")) {
                            inputEntryTime.setText(sdf.format(calendar.getTime()));
                        } else if (calendar.getTime().getTime() >= DateUtils.parseToMillis(inputLeavetime.getText().toString().trim(), "yyyy.MM")) {
                            ToastUtils.show(getContext(), getContext().getString(R.string.overtime_tip));
                        } else {
                            inputEntryTime.setText(sdf.format(calendar.getTime()));
                        }
                    } else {
                        inputEntryTime.setText(sdf.format(calendar.getTime()));
                    }
                } else {
                    if (mIsNow) {
                        inputLeavetime.setText("至今");
                    } else {
                        if(!TextUtils.isEmpty(inputEntryTime.getText().toString().trim())) {
                            // The mirror of the entry rule: the leave month must be strictly later
                            // than the entry month.
                            if (calendar.getTime().getTime() <= DateUtils.parseToMillis(inputEntryTime.getText().toString().trim(), "yyyy.MM")) {
                                ToastUtils.show(getContext(), getContext().getString(R.string.earlytime_time));
                            } else {
                                inputLeavetime.setText(sdf.format(calendar.getTime()));
                            }
                        }else{
                            inputLeavetime.setText(sdf.format(calendar.getTime()));
                        }
                   }
                }
            }
        });
        // For empty or 至今 text the parsed value is treated as not positive, and the ternary below
        // chooses the fallback.
        long time = DateUtils.parseToMillis(str, "yyyy.MM");
        // -1 preselects "until now" in the picker, 0 means no preset date
        timeDialog.show(getFragmentManager(), time > 0 ? time : ("至今".equals(str) ? -1 : 0));
    }
}
