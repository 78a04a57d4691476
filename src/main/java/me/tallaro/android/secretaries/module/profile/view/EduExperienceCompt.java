/*
 * Row showing one education entry: a fixed icon, the school name, a one-line summary of dates,
 * education level and specialty, and an edit button. Views are found by id once, after the layout
 * is inflated. setData fills them and rebinds the edit button to the given entity. The edit
 * listener is looked up at tap time, so it may be set before or after setData.
 */
package me.tallaro.android.secretaries.module.profile.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import me.tallaro.android.base.entity.profile.ResumeEduExperienceEntity;
import me.tallaro.android.base.widget.CircleImageView;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.android.secretaries.R;

/**
 * description: 教育经历
 */

public class EduExperienceCompt extends AutoLinearLayout {
    private TextView tvContent;
    private TextView tvEdit;
    private TextView tvSchool;
    private CircleImageView ivHead;

    /**
     * May stay null, in which case edit taps are ignored.
     */
    OnEditListener onEditListener;

    public void setOnEditListener(OnEditListener onEditListener) {
        this.onEditListener = onEditListener;
    }

    public EduExperienceCompt(Context context) {
        this(context, null);
    }

    public EduExperienceCompt(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView(){
        View view = inflate(getContext(), R.layout.item_edu_exp, this);
        ivHead = (CircleImageView) view.findViewById(R.id.iv_head);
        tvSchool = (TextView) view.findViewById(R.id.tv_school);
        tvEdit = (TextView) view.findViewById(R.id.tv_edit);
        tvContent = (TextView) view.findViewById(R.id.tv_content);
    }

    public void setData(final ResumeEduExperienceEntity entity){
        ivHead.setImageResource(R.mipmap.ic_my_edu_exp);
        tvSchool.setText(entity.getSchoolName());
        // Example: entry "2012.09", leave "2016.06", education "Bachelor" and specialty "Physics"
        // give "2012.09-2016.06 Bachelor Physics". String concatenation turns a null part into the
        // text "null".
        tvContent.setText(entity.getEntryTime() + "-" + entity.getLeaveTime() + " "
                + entity.getEducationName() + " " + entity.getSpecialty());
        // Each call replaces the old listener with a new one, so the button always reports the
        // entity from the latest setData.
        tvEdit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onEditListener!= null){
                    onEditListener.onEdit(entity);
                }
            }
        });
    }

    public interface OnEditListener {
        void onEdit(ResumeEduExperienceEntity entity);
    }
}
