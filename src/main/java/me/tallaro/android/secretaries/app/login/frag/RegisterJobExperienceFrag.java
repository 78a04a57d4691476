/*
 * Collects one work-experience entry during registration (company, position, entry month, leave
 * month and a description) and submits it against the resume id read from the host activity. One
 * shared TextWatcher re-evaluates all five fields after each edit, enabling the save button only
 * when every field is filled and refreshing the public empty flags. The position is filled from a
 * separate picker screen returned through onActivityResult with request code 2. Dates come from a
 * month picker that refuses an entry month not before the leave month, and a leave month not after
 * the entry month. A successful save moves the host to the education step, and skipping finishes
 * the host.
 */
package me.tallaro.android.secretaries.app.login.frag;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import me.tallaro.android.base.dialog.DataPickerDialog;
import me.tallaro.android.base.entity.JobPositionEntity;
import me.tallaro.android.base.fragment.BaseFragment;
import me.tallaro.android.base.network.RxSubscribe;
import me.tallaro.android.base.repo.RepoProvider;
import me.tallaro.android.base.utils.DateUtils;
import me.tallaro.android.base.view.InputLayoutRatingCompt;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.app.login.act.RegisterGuideActivity;
import me.tallaro.android.secretaries.module.job.acts.IndustryV2Activity;

/**
 * @Description：工作经历
 */
public class RegisterJobExperienceFrag extends BaseFragment<RegisterGuideActivity> {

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
    @BindView(R.id.text_skip)
    TextView textSkip;


    /**
     * Recreated on every date tap, so it only ever holds the most recently opened picker.
     */
    private DataPickerDialog timeDialog;
    /**
     * Read once in init and sent with every save.
     */
    private long resumeId;

    /**
     * True means the field is empty, with the description judged after trimming; isInput rewrites
     * all five after every text change, and this class only writes them.
     */
    public boolean isCompanyEmpty;
    public boolean isPostEmpty;
    public boolean isEntryTimeEmpty;
    public boolean isLeaveTimeEmpty;
    public boolean isContentEmpty;
    /**
     * Mirrors the save button's enabled state after each onTextChanged.
     */
    public boolean isAllInput;

    @Override
    public int getLayoutRes() {
        return R.layout.frag_guide_register_job_experience;
    }


    @Override
    protected void init(View rootView, Bundle savedInstanceState) {
        // Read only here, so a resume id that the host changes later is not seen by commitWorkExp.
        resumeId = getActivityCallback().getResumeId();
        inputPost.setOnClickCallback(new InputLayoutRatingCompt.OnClickCallback() {
            @Override
            public void onClick(View v) {
                // Request code 2 must match the check in onActivityResult, or the chosen position
                // is ignored.
                startActivityForResult(new Intent(getContext(), IndustryV2Activity.class), 2);
            }
        });
        inputEntryTime.setOnClickCallback(new InputLayoutRatingCompt.OnClickCallback() {
            @Override
            public void onClick(View v) {
                // Type 0 marks the entry date; passing the current text lets the picker open at
                // the month already chosen.
                selectDate(inputEntryTime.getText().toString().trim(), 0);
            }
        });
        inputLeavetime.setOnClickCallback(new InputLayoutRatingCompt.OnClickCallback() {
            @Override
            public void onClick(View v) {
                // Type 1 marks the leave date, the only case where the picker also offers the "至今"
                // choice.
                selectDate(inputLeavetime.getText().toString().trim(), 1);
            }
        });
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the description is trimmed; the other four values are sent exactly as
                // displayed.
                commitWorkExp(inputCompany.getText(),
                        inputPost.getText(),
                        inputEntryTime.getText(),
                        inputLeavetime.getText(),
                        inputContent.getText().toString().trim());
            }
        });
        // The same watcher on all five inputs means any single edit re-checks the whole form.
        inputCompany.addTextChangedListener(mWatcher);
        inputPost.addTextChangedListener(mWatcher);
        inputEntryTime.addTextChangedListener(mWatcher);
        inputLeavetime.addTextChangedListener(mWatcher);
        inputContent.addTextChangedListener(mWatcher);
        // OR-ing in the underline flag keeps the paint's existing flags instead of replacing them.
        textSkip.getPaint().setFlags(textSkip.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);

    }

    /**
     * The description is trimmed, so whitespace alone fails, while the other fields are tested
     * untrimmed.
     */
    public boolean check() {
        return !TextUtils.isEmpty(inputCompany.getText()) &&
                !TextUtils.isEmpty(inputEntryTime.getText()) &&
                !TextUtils.isEmpty(inputLeavetime.getText()) &&
                !TextUtils.isEmpty(inputPost.getText()) &&
                !TextUtils.isEmpty(inputContent.getText().toString().trim());
    }

    private TextWatcher mWatcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Runs during the change, so the button state already reflects the new text.
            btnSave.setEnabled(check());
            isAllInput = btnSave.isEnabled();
        }

        public void afterTextChanged(Editable editable) {
            // Refreshes the per-field empty flags once the edit has been applied.
            isInput();
        }
    };

    private void isInput() {
        isCompanyEmpty = TextUtils.isEmpty(inputCompany.getText());
        isPostEmpty = TextUtils.isEmpty(inputPost.getText());
        isEntryTimeEmpty = TextUtils.isEmpty(inputEntryTime.getText());
        isLeaveTimeEmpty = TextUtils.isEmpty(inputLeavetime.getText());
        isContentEmpty = TextUtils.isEmpty(inputContent.getText().toString().trim());
    }

    /**
     * 添加或编辑工作经验
     *
     * @param company   工作公司
     * @param post      职位
     * @param entryTime 入职时间
     * @param leaveTime 离职时间
     * @param content   工作内容
     */
    private void commitWorkExp(String company, String post, String entryTime, String leaveTime, String content) {
        // Disabling the button while the request is in flight prevents a second submission;
        // _onComplete turns it back on.
        showLoading();
        btnSave.setEnabled(false);
        RepoProvider.getInstance().getProfileRepo().createOrUpdateWorkExperience(resumeId, 0L, company, post, entryTime, leaveTime, content).subscribe(new RxSubscribe() {
            @Override
            protected void _onNext(Object o) {
                // The result is cast to Boolean, and only true advances to the education step;
                // false leaves the user here with no message.
                jumpIfSuccess((Boolean) o);
            }

            protected void jumpIfSuccess(Boolean aBoolean) {
                if (aBoolean) {
                    getActivityCallback().jump2EduExperience();
                }
            }

            @Override
            protected void _onError(String errorCode, String errorMsg) {
                // Shows the error text supplied by the subscriber instead of a local string.
                ToastUtils.show(getContext(), errorMsg);
            }

            @Override
            protected void _onComplete() {
                dismissLoading();
                btnSave.setEnabled(true);
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                // Hands the disposable to the fragment's subscription tracking rather than keeping
                // it here.
                addSubscription(disposable);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2 matches the request code used when opening IndustryV2Activity.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            // The extra key must match what the picker screen puts; a missing entity or an empty
            // title leaves the position unchanged.
            JobPositionEntity entity = (JobPositionEntity) data.getParcelableExtra("industry_info_extra_entity");
            if (entity != null) {
                String work = entity.getTitle();
                if (!TextUtils.isEmpty(work)) {
                    inputPost.setText(work);
                }
            }
        }
    }

    private void selectDate(String date, final int type) {
        timeDialog = new DataPickerDialog();

        if (type == 1) {
            timeDialog.setNeedUntilNow(true);
        }

        timeDialog.setResultHandler(new DataPickerDialog.DialogOKButtonClickListener() {
            @Override
            public void onConfirm(Calendar now, boolean isCurrent) {
                // Uses the same "yyyy.MM" pattern that the comparisons below parse, so picking
                // March 2020 writes "2020.03", which reads back consistently.
                SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy.MM");

                if (type == 0) {//入职时间选择
                    if (!TextUtils.isEmpty(inputLeavetime.getText().toString().trim())) {
                        // When the leave date is "至今", any entry month is accepted.
                        if (inputLeavetime.getText().toString().equals("至今")) {
                            inputEntryTime.setText(simpleDate.format(now.getTime()));
                        } else if (now.getTime().getTime() >= DateUtils.stringToMillis(inputLeavetime.getText().toString().trim(), "yyyy.MM")) {
                            ToastUtils.show(getContext(), getContext().getString(R.string.overtime_tip));
                        } else {
                            inputEntryTime.setText(simpleDate.format(now.getTime()));
                        }
                    } else {
                        inputEntryTime.setText(simpleDate.format(now.getTime()));
                    }
                } else {//离职时间选择
                    if (isCurrent) {
                        // Writes the literal "至今", the same text the entry branch and the
                        // dialog-opening call test for.
                        inputLeavetime.setText("至今");
                    } else {
                        if (!TextUtils.isEmpty(inputEntryTime.getText().toString().trim())) {
                            // The leave month must be strictly later than the entry month; an
                            // equal or earlier pick shows earlytime_time and keeps the old text.
                            if (now.getTime().getTime() <= DateUtils.stringToMillis(inputEntryTime.getText().toString().trim(), "yyyy.MM")) {
                                ToastUtils.show(getContext(), getContext().getString(R.string.earlytime_time));
                            } else {
                                inputLeavetime.setText(simpleDate.format(now.getTime()));
                            }
                        } else {
                            inputLeavetime.setText(simpleDate.format(now.getTime()));
                        }
                    }
                }
            }
        });

        // The field's current text is parsed with the same pattern the confirm handler writes.
        long datetime = DateUtils.stringToMillis(date, "yyyy.MM");

        // No valid date: -1 means "until now", 0 means unset
        timeDialog.show(getFragmentManager(), datetime > 0 ? datetime : ("至今".equals(date) ? -1L : 0L));
    }

    @OnClick(R.id.text_skip)
    public void skip() {
        // Finishes the host activity without saving this entry.
        getActivityCallback().finish();
    }

}
