/*
 * Provides an editable form row for one job-experience entry: company, post, start and end month,
 * and a work description with a character counter. Each field's text watcher updates its own
 * completeness flag and then reports to onButtonEnableListener whether all five fields are filled
 * at once. Tapping a date field opens a DataPickerDialog that checks the new month against the
 * other date before writing it back. setManager must be called before any date is tapped, because
 * the dialog is shown with that manager, and the position it stores is what the clear icon
 * reports.
 */
package me.tallaro.android.secretaries.module.profile.view;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import me.tallaro.android.base.dialog.DataPickerDialog;
import me.tallaro.android.base.entity.profile.ResumeJobExperienceEntity;
import me.tallaro.android.base.utils.DateUtils;
import me.tallaro.android.base.view.InputLayoutRatingCompt;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.android.secretaries.R;

public class ResumeWorkExpCompt extends AutoLinearLayout {
    private LinearLayout llWorkExpTitle;//标题布局
    private TextView tvWorkExpTitle;//标题
    private InputLayoutRatingCompt inputCompany;//公司
    private TextView tvTimeStart, tvTimeEnd;//入职时间和离职时间
    private InputLayoutRatingCompt inputPost;//任职岗位
    private TextView tvCount;//字数统计
    private EditText inputContent;//工作描述
    private ImageView ivClear;//清除

    /**
     * Each flag is true while its field holds text and is changed only by the text watchers below;
     * the enable callback gets true only when all five are true together.
     */
    public boolean isInputTimeStart, isInputTimeEnd, isInputPost, isInputContent, isInputCompany;

    public void setOnItemClearListener(OnItemClearListener onItemClearListener) {
        this.onItemClearListener = onItemClearListener;
    }

    /**
     * Receives the stored position when the clear icon is tapped; while null, taps on the icon do
     * nothing.
     */
    OnItemClearListener onItemClearListener;

    public void setOnButtonEnableListener(onButtonEnableListener onButtonEnableListener) {
        this.onButtonEnableListener = onButtonEnableListener;
    }

    /**
     * Notified after every text change in any of the five fields; while null, the flags still
     * update but nothing is reported.
     */
    onButtonEnableListener onButtonEnableListener;

    public LinearLayout getLlWorkExpTitle() {
        return llWorkExpTitle;
    }

    public TextView getTvWorkExpTitle() {
        return tvWorkExpTitle;
    }

    public InputLayoutRatingCompt getInputCompany() {
        return inputCompany;
    }

    public InputLayoutRatingCompt getInputPost() {
        return inputPost;
    }

    public EditText getInputContent() {
        return inputContent;
    }

    public TextView getTvTimeStart() {
        return tvTimeStart;
    }

    public TextView getTvTimeEnd() {
        return tvTimeEnd;
    }

    private DataPickerDialog timeDialog;

    public ResumeWorkExpCompt(Context context) {
        this(context, null);
    }

    /**
     * initView has to run before initListener, because the listeners are attached to the view
     * fields that initView looks up.
     */
    public ResumeWorkExpCompt(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
        initListener();
    }

    private FragmentManager manager;
    private int position;

    /**
     * The manager is used by selectDate to show the picker, so set it before a date can be tapped;
     * the position is returned unchanged through onClear.
     */
    public void setManager(FragmentManager manager, int position) {
        this.manager = manager;
        this.position = position;
    }

    private void initView() {
        // Inflating with this view as the root attaches the layout's children to it directly, so
        // the findViewById calls below search those children.
        inflate(getContext(), R.layout.view_item_edit_job_exp, this);

        inputCompany = (InputLayoutRatingCompt) findViewById(R.id.input_company);

        tvTimeStart = (TextView) findViewById(R.id.tv_time_start);
        tvTimeEnd = (TextView) findViewById(R.id.tv_time_end);

        inputPost = (InputLayoutRatingCompt) findViewById(R.id.input_post);

        tvCount = (TextView) findViewById(R.id.tv_count);
        inputContent = (EditText) findViewById(R.id.input_content);

        llWorkExpTitle = (LinearLayout) findViewById(R.id.ll_work_exp_title);
        tvWorkExpTitle = (TextView) findViewById(R.id.tv_work_exp_title);

        ivClear = (ImageView) findViewById(R.id.iv_clear);
    }

    private void initListener() {
        tvTimeStart.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 0 selects the start-date branch in selectDate; the current trimmed text is
                // passed so the picker can open on the date already shown.
                selectDate(tvTimeStart.getText().toString().trim(), 0);
            }
        });

        tvTimeEnd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 1 selects the end-date branch, which also enables the until-now choice.
                selectDate(tvTimeEnd.getText().toString().trim(), 1);
            }
        });

        ivClear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position comes from setManager; the listener decides what clearing the entry
                // means.
                if (onItemClearListener != null)
                    onItemClearListener.onClear(position);
            }
        });

        inputTextListener();
    }

    private ResumeJobExperienceEntity entity;

    /**
     * A null entity is ignored and the old contents stay. Each setText fires that field's watcher,
     * so the flags are recomputed from the entity's values, and an already-set enable listener is
     * called once per field.
     */
    public void setEntity(ResumeJobExperienceEntity entity) {
        if (entity == null) return;
        this.entity = entity;
        inputCompany.setText(this.entity.getCompanyName());
        tvTimeStart.setText(this.entity.getEntryTime());
        tvTimeEnd.setText(this.entity.getLeaveTime());
        inputPost.setText(this.entity.getPosition());
        inputContent.setText(this.entity.getWorkContent());
    }

    private void inputTextListener() {
        inputCompany.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The company length is read from its inner EditText and is not trimmed, so a
                // field of only spaces still counts as filled, unlike the two date fields.
                if (inputCompany.getEditText().length() > 0) {
                    isInputCompany = true;
                } else {
                    isInputCompany = false;
                }

                if (onButtonEnableListener == null) return;

                // Every watcher repeats the same five-way check, so whichever field changes last
                // decides the result; for example, with four fields filled, clearing the company
                // sends onEnable(false).
                if ((isInputTimeStart && isInputTimeEnd && isInputPost && isInputContent && isInputCompany)) {
                    onButtonEnableListener.onEnable(true);
                } else {
                    onButtonEnableListener.onEnable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        tvTimeStart.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The text is trimmed first, so a start date made only of whitespace leaves the
                // flag false.
                if (!TextUtils.isEmpty(tvTimeStart.getText().toString().trim())) {
                    isInputTimeStart = true;
                } else {
                    isInputTimeStart = false;
                }

                if (onButtonEnableListener == null) return;

                if ((isInputCompany && isInputTimeEnd && isInputPost && isInputContent && isInputTimeStart)) {
                    onButtonEnableListener.onEnable(true);
                } else {
                    onButtonEnableListener.onEnable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        tvTimeEnd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(tvTimeEnd.getText().toString().trim())) {
                    isInputTimeEnd = true;
                } else {
                    isInputTimeEnd = false;
                }

                if (onButtonEnableListener == null) return;

                if ((isInputTimeStart && isInputCompany && isInputPost && isInputContent && isInputTimeEnd)) {
                    onButtonEnableListener.onEnable(true);
                } else {
                    onButtonEnableListener.onEnable(false);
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
                // The post text is taken untrimmed, so any character at all marks it as filled.
                if (inputPost.getText().length() > 0) {
                    isInputPost = true;
                } else {
                    isInputPost = false;
                }
                if (onButtonEnableListener == null) return;

                if ((isInputTimeStart && isInputTimeEnd && isInputCompany && isInputContent && isInputPost)) {
                    onButtonEnableListener.onEnable(true);
                } else {
                    onButtonEnableListener.onEnable(false);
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
                // The counter shows the current length over 1300; for example, 25 characters shows
                // "25/1300". It only displays the count and does not shorten the text.
                tvCount.setText(inputContent.length() + "/1300");

                if (inputContent.length() > 0) {
                    isInputContent = true;
                } else {
                    isInputContent = false;
                }

                if (onButtonEnableListener == null) return;

                if ((isInputTimeStart && isInputTimeEnd && isInputPost && isInputCompany && isInputContent)) {
                    onButtonEnableListener.onEnable(true);
                } else {
                    onButtonEnableListener.onEnable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * A new dialog is built on every call; type 0 edits the start month, and any other value edits
     * the end month.
     */
    private void selectDate(final String date, final int type) {
        timeDialog = new DataPickerDialog();
        if (type == 1) {
            timeDialog.setNeedUntilNow(true);
        }
        timeDialog.setResultHandler(new DataPickerDialog.DialogOKButtonClickListener() {
            @Override
            public void onConfirm(Calendar calendar, boolean isUntilNow) {
                // Both dates are written as year.month, for example "2019.03", the same pattern
                // that stringToMillis parses back for the comparisons below.
                SimpleDateFormat format = new SimpleDateFormat("yyyy.MM");
                if (type == 0) {
                    if (!TextUtils.isEmpty(tvTimeEnd.getText().toString().trim())) {
                        // When the end is the until-now label, there is no month to compare
                        // against, so any start month is accepted.
                        if (tvTimeEnd.getText().toString().equals("至今")) {
                            tvTimeStart.setText(format.format(calendar.getTime()));
                        } else if (calendar.getTime().getTime() >= DateUtils.stringToMillis(tvTimeEnd.getText().toString().trim(), "yyyy.MM")) {
                            ToastUtils.showToast(getContext(), getContext().getString(R.string.overtime_tip));
                        } else {
                            tvTimeStart.setText(format.format(calendar.getTime()));
                        }
                    } else {
                        // With no end date set yet, the picked start month is written without a
                        // check.
                        tvTimeStart.setText(format.format(calendar.getTime()));
                    }
                } else {
                    // Choosing until-now skips the comparison with the start date and writes the
                    // label directly.
                    if (isUntilNow) {
                        tvTimeEnd.setText("至今");
                    } else if (!TextUtils.isEmpty(tvTimeStart.getText().toString().trim())) {
                        // The end must be strictly after the parsed start month. For example, with
                        // the start at "2019.03", picking January 2019 shows the early-time toast
                        // and leaves the end unchanged.
                        if (calendar.getTime().getTime() <= DateUtils.stringToMillis(tvTimeStart.getText().toString().trim(), "yyyy.MM")) {
                            ToastUtils.showToast(getContext(), getContext().getString(R.string.earlytime_time));
                        } else {
                            tvTimeEnd.setText(format.format(calendar.getTime()));
                        }
                    } else {
                        tvTimeEnd.setText(format.format(calendar.getTime()));
                    }
                }
            }
        });
        // The shown text is parsed back so the picker can open on the current month; a
        // non-positive result is handled on the next line.
        final long time = DateUtils.stringToMillis(date, "yyyy.MM");
        // -1 tells the dialog the current value is "until now", 0 that there is none
        timeDialog.show(manager, time <= 0 ? ("至今".equals(date) ? -1 : 0) : time);
    }

    public interface onButtonEnableListener {
        /**
         * isEnabled is true only when the company, post, description and both dates all hold text.
         */
        void onEnable(boolean isEnabled);
    }

    public interface OnItemClearListener {
        /**
         * position is the value last passed to setManager for this row.
         */
        void onClear(int position);
    }
}
