/*
 * A layout for one education entry in a resume editor, holding school, education level, major,
 * start and end date fields and a clear icon. Text watchers on the five fields keep the five
 * public isInput flags current and, after each change, tell onButtonEnableListener whether all
 * five are filled. Tapping a date opens a DataPickerDialog and tapping education opens a
 * SelectSingleRowDialog; both are shown on the FragmentManager given to setManager, so setManager
 * must run before the user taps those fields. The date picker only accepts a start that is
 * strictly earlier than the end, and the end may instead be the text "至今".
 */
package me.tallaro.android.secretaries.module.profile.view;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import me.tallaro.android.base.dialog.DataPickerDialog;
import me.tallaro.android.base.dialog.SelectSingleRowDialog;
import me.tallaro.android.base.entity.comments.ClassicConstantEntity;
import me.tallaro.android.base.entity.profile.ResumeEduExperienceEntity;
import me.tallaro.android.base.utils.DateUtils;
import me.tallaro.android.base.view.InputLayoutRatingCompt;
import me.tallaro.android.base.widget.ToastUtils;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.android.secretaries.R;

/**
 * The constructors inflate the row's children directly into this layout, so the getters return
 * views owned by this instance.
 */
public class ResumeEduExpCompt extends AutoLinearLayout {
    private InputLayoutRatingCompt inputSchool;
    private InputLayoutRatingCompt inputEdu;
    private InputLayoutRatingCompt inputMajor;
    private TextView tvTimeStart;
    private TextView tvTimeEnd;
    private ImageView ivClear;
    /**
     * manager and position are set together by setManager; position is only passed back through
     * OnItemClearListener.onClear so the host can tell which entry was cleared.
     */
    private FragmentManager manager;
    private int position;

    /**
     * Kept from setEntity, which is the only place in this class that reads it.
     */
    private ResumeEduExperienceEntity entity;
    private LinearLayout llEduExpTitle;
    private TextView tvEduExpTitle;
    /**
     * Starts as an empty list, so selectEdu passes an empty list to the dialog until setEduMenu
     * supplies one.
     */
    private List<ClassicConstantEntity> mEduListData=new ArrayList<>();//数据字典-学历
    /**
     * Both listeners may be null; every call site checks for null first.
     */
    OnItemClearListener onItemClearListener;
    onButtonEnableListener onButtonEnableListener;
    /**
     * A new picker is created on every selectDate call, and this field always holds the latest
     * one.
     */
    private DataPickerDialog timeDialog;



    public void setOnItemClearListener(OnItemClearListener onItemClearListener) {
        this.onItemClearListener = onItemClearListener;
    }

    public void setOnButtonEnableListener(ResumeEduExpCompt.onButtonEnableListener onButtonEnableListener) {
        this.onButtonEnableListener = onButtonEnableListener;
    }

    /**
     * onEnable fires after every text change in any of the five fields, so it can repeat the same
     * value many times in a row.
     */
    public interface onButtonEnableListener{
        void onEnable(boolean status);
    }

    /**
     * Receives the position from setManager, or 0 if setManager was never called.
     */
    public interface OnItemClearListener{
        void onClear(int position);
    }


    public LinearLayout getLlEduExpTitle() {
        return llEduExpTitle;
    }

    public TextView getTvEduExpTitle() {
        return tvEduExpTitle;
    }

    public InputLayoutRatingCompt getInputSchool() {
        return inputSchool;
    }

    public InputLayoutRatingCompt getInputEdu() {
        return inputEdu;
    }

    public InputLayoutRatingCompt getInputMajor() {
        return inputMajor;
    }

    public TextView getTvTimeStart() {
        return tvTimeStart;
    }

    public TextView getTvTimeEnd() {
        return tvTimeEnd;
    }

    /**
     * Passes null attrs so both constructors run initView and then initListener.
     */
    public ResumeEduExpCompt(Context context) {
        this(context,null);
    }
    /**
     * 是否已经输入学校、学历、专业及起止时间
     */
    public boolean isInputSchool=false;
    /**
     * These flags start false and change only inside the text watchers, so filling fields through
     * setEntity or a dialog also updates them.
     */
    public boolean isInputMajor=false;
    public boolean isInputEdu=false;
    public boolean isInputTimeStart=false;
    public boolean isInputTimeEnd=false;


    public ResumeEduExpCompt(Context context, AttributeSet attrs) {
        super(context, attrs);
        // initView must run first because initListener attaches listeners to the views that
        // initView finds.
        initView();
        initListener();
    }

    public void setManager(FragmentManager manager,int position){
        this.manager=manager;
        this.position=position;
    }

    /**
     * A null entity is ignored and the current field values stay. The setText calls fire the text
     * watchers, which update the flags and onEnable.
     */
    public void setEntity(ResumeEduExperienceEntity entity){
        if (entity!=null){
            this.entity=entity;
            inputSchool.setText(this.entity.getSchoolName());
            inputEdu.setText(this.entity.getEducationName());
            inputMajor.setText(this.entity.getSpecialty());
            tvTimeStart.setText(this.entity.getEntryTime());
            tvTimeEnd.setText(this.entity.getLeaveTime());
            // The education id is kept as the view tag, the same slot that selectEdu later
            // overwrites with the chosen value.
            inputEdu.setTag(this.entity.getEducationId());
        }
    }

    /**
     * 设置学历列表数据
     * @param datas
     */
    public void setEduMenu(List<ClassicConstantEntity> datas){
        // Stores the caller's list reference, so later changes the caller makes to that list show
        // up in the next selectEdu.
        this.mEduListData=datas;
    }


    private void initView(){
        // Passing this as the root attaches the inflated children to this layout.
        inflate(getContext(), R.layout.view_item_edit_edu_exp, this);
        inputSchool= (InputLayoutRatingCompt) findViewById(R.id.input_school);
        tvTimeStart= (TextView) findViewById(R.id.tv_time_start);
        tvTimeEnd= (TextView) findViewById(R.id.tv_time_end);
        inputEdu= (InputLayoutRatingCompt) findViewById(R.id.input_edu);
        inputMajor= (InputLayoutRatingCompt) findViewById(R.id.input_major);
        llEduExpTitle=(LinearLayout)findViewById(R.id.ll_edu_exp_title);
        tvEduExpTitle=(TextView)findViewById(R.id.tv_edu_exp_title);
        ivClear= (ImageView) findViewById(R.id.iv_clear);
    }

    private void initListener(){
        //开始时间
        tvTimeStart.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The trimmed current text seeds the picker; type 0 means start date and 1 means
                // end date.
                String date=tvTimeStart.getText().toString().trim();
                selectDate(date,0);
            }
        });
        //结束时间
        tvTimeEnd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                String date=tvTimeEnd.getText().toString().trim();
                selectDate(date,1);
            }
        });
        //关闭
        ivClear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing does nothing unless a listener is set, and the row does not remove
                // itself.
                if (onItemClearListener!=null){
                    onItemClearListener.onClear(position);
                }
            }
        });
        //学历
        inputEdu.setOnClickCallback(new InputLayoutRatingCompt.OnClickCallback() {
            @Override
            public void onClick(View v) {
                selectEdu();
            }
        });
        // The text watchers are registered after the click handlers and are what keep the isInput
        // flags in sync.
        inputTextListener();

    }

    /**
     * 输入框监听，判断内容并通知按钮是否可用
     */
    private void  inputTextListener(){
        //学校
        inputSchool.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This checks the raw EditText length without trimming, so text made only of
                // spaces still counts as input here. The date watchers trim first.
                if(inputSchool.getEditText().length()>0){
                    isInputSchool=true;
                }else{
                    isInputSchool=false;
                }
                if (onButtonEnableListener!=null){
                    // Each watcher recomputes the same five-flag conjunction, just in a different
                    // order.
                    if (isInputTimeStart&&isInputTimeEnd&&isInputEdu&&isInputMajor&&isInputSchool){
                        onButtonEnableListener.onEnable(true);
                    }else{
                        onButtonEnableListener.onEnable(false);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //学历
        inputEdu.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(inputEdu.getEditText().length()>0){
                    isInputEdu=true;
                }else{
                    isInputEdu=false;
                }
                if (onButtonEnableListener!=null){
                    if (isInputTimeStart&&isInputTimeEnd&&isInputSchool&&isInputMajor&&isInputEdu){
                        onButtonEnableListener.onEnable(true);
                    }else{
                        onButtonEnableListener.onEnable(false);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //专业
        inputMajor.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(inputMajor.getEditText().length()>0){
                    isInputMajor=true;
                }else{
                    isInputMajor=false;
                }
                if (onButtonEnableListener!=null){
                    if (isInputTimeStart&&isInputTimeEnd&&isInputEdu&&isInputSchool&&isInputMajor){
                        onButtonEnableListener.onEnable(true);
                    }else{
                        onButtonEnableListener.onEnable(false);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //开始时间
        tvTimeStart.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // hasInput is true when the trimmed text is empty, so the flag is set from its
                // negation.
                boolean  hasInput=TextUtils.isEmpty(tvTimeStart.getText().toString().trim());
                if(!hasInput){//没有为空
                    isInputTimeStart=true;
                }else{
                    isInputTimeStart=false;
                }
                if (onButtonEnableListener!=null){
                    if (isInputSchool&&isInputTimeEnd&&isInputMajor&&isInputEdu&&isInputTimeStart){
                        onButtonEnableListener.onEnable(true);
                    }else{
                        onButtonEnableListener.onEnable(false);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        //结束时间
        tvTimeEnd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                boolean  hasInput=TextUtils.isEmpty(tvTimeEnd.getText().toString().trim());
                if(!hasInput){//没有为空
                    isInputTimeEnd=true;
                }else{
                    isInputTimeEnd=false;
                }
                if (onButtonEnableListener!=null){
                    if (isInputTimeStart&&isInputSchool&&isInputEdu&&isInputMajor&&isInputTimeEnd){
                        onButtonEnableListener.onEnable(true);
                    }else{
                        onButtonEnableListener.onEnable(false);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }


        });
    }
    /**
     * 选择时间
     * @param date:传入时间
     */
    private void selectDate(String date, final int type){
        // Only the end-date picker offers the until-now choice, which is the only way untilNow can
        // reach onConfirm.
        timeDialog = new DataPickerDialog();
        if (type==1){//结束时间
            timeDialog.setNeedUntilNow(true);
        }
        /**
         * 结束日期必须晚于开始日期，开始日期必须早于结束日期，否则提示
         */
        timeDialog.setResultHandler(new DataPickerDialog.DialogOKButtonClickListener() {
            @Override
            public void onConfirm(Calendar calendar, final boolean untilNow) {

                // Uses the same "yyyy.MM" pattern that DateUtils.parseToMillis is given below, so
                // a displayed date can be parsed back for the comparisons.
                SimpleDateFormat format = new SimpleDateFormat("yyyy.MM");
                if (type==0) {//开始时间

                    // Start is compared only when an end date is already shown. If the chosen time
                    // in milliseconds is at or after the parsed end, the overtime_tip toast
                    // appears and the start stays unchanged.
                    if (!TextUtils.isEmpty(tvTimeEnd.getText().toString().trim())) {  //选择开始日期的时候，需要跟结束日期比较
                        //选择开始日期的时候 结束日期选项为至今，开始日期为选中日期
                        if (tvTimeEnd.getText().toString().equals("至今")){
                            tvTimeStart.setText(format.format(calendar.getTime()));
                        }else {
                            if (calendar.getTime().getTime()>= DateUtils.parseToMillis(tvTimeEnd.getText().toString().trim(), "yyyy.MM")) {
                                ToastUtils.show(getContext(),getContext().getString(R.string.overtime_tip));
                            } else {
                                tvTimeStart.setText(format.format(calendar.getTime()));
                            }
                        }

                    } else {
                        tvTimeStart.setText(format.format(calendar.getTime()));
                    }
                } else {//结束日期 需要跟开始日期比较
                    // Choosing until-now writes the sentinel text and skips the start comparison.
                    if (untilNow) {//至今 选择至今结束日志不需要比较
                        tvTimeEnd.setText("至今");
                    } else {  //选择结束日期的时候，需要跟开始日期比较
                        if (!TextUtils.isEmpty(tvTimeStart.getText().toString().trim())) {
                            // The end must be strictly later than the start in milliseconds.
                            // Otherwise the earlytime_time toast appears and the end keeps its old
                            // value.
                            if (calendar.getTime().getTime() <= DateUtils.parseToMillis(tvTimeStart.getText().toString().trim(), "yyyy.MM")) {
                                ToastUtils.show(getContext(), getContext().getString(R.string.earlytime_time));
                            } else {
                                tvTimeEnd.setText(format.format(calendar.getTime()));
                            }
                        }else{
                            // With no start chosen yet, any end date is accepted, and the check
                            // happens later when a start is picked.
                            tvTimeEnd.setText(format.format(calendar.getTime()));
                        }
                    }
                }
            }
        });
        // The dialog's initial value is the parsed field text. A non-positive result is mapped to
        // -1 when the text is "至今" and to 0 in every other case.
        long time=DateUtils.parseToMillis(date,"yyyy.MM");
        if(time<=0){
            if("至今".equals(date)){
                time=-1;
            }else{
                time=0L;
            }
        }
        // Shown on the manager from setManager, which must already be set.
        timeDialog.show(manager, time);
    }

    /**
     * 选择学历
     */
    private void selectEdu(){
        // A fresh dialog is built on each tap, and its callback writes straight into inputEdu.
        SelectSingleRowDialog selectSingleRowDialog = new SelectSingleRowDialog();
        selectSingleRowDialog.setCallback(new SelectSingleRowDialog.SelectSingleCallback() {
            @Override
            public void choose(String key, long value) {
                // setText fires inputEdu's watcher, so isInputEdu and onEnable update. The long
                // value replaces whatever tag setEntity stored.
                inputEdu.setText(key);
                inputEdu.setTag(value);
            }
        });
        // The choices are whatever list setEduMenu last stored, or the initial empty list.
        selectSingleRowDialog.show(manager, mEduListData);
    }

}
