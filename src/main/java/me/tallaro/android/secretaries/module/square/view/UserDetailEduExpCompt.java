/*
 * Displays one education entry of a user's resume: the school, a line with time span and degree,
 * and the major. The constructor inflates the row, and setData fills it from the entity.
 */
package me.tallaro.android.secretaries.module.square.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import me.tallaro.android.base.entity.profile.ResumeEduExperienceEntity;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.android.secretaries.R;

public class UserDetailEduExpCompt extends AutoLinearLayout {

    private ImageView ivHead;
    private TextView tvSchoolName;
    private TextView tvTimeEdu;
    private TextView tvMajor;
    private ImageView ivAccept;

    public UserDetailEduExpCompt(Context context) {
        this(context, null);
    }

    public UserDetailEduExpCompt(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // Because inflate is given this view as root, it returns this view, so the lookups below
        // search the whole row.
        View view = inflate(getContext(), R.layout.item_userinfo_edu_exp, this);
        ivHead = (ImageView) view.findViewById(R.id.iv_head);
        tvSchoolName = (TextView) view.findViewById(R.id.tv_school_name);
        tvTimeEdu = (TextView) view.findViewById(R.id.tv_time_edu);
        tvMajor = (TextView) view.findViewById(R.id.tv_major);
        ivAccept = (ImageView) view.findViewById(R.id.iv_accept);
    }

    public void setData(ResumeEduExperienceEntity entity) {
        tvSchoolName.setText(entity.getSchoolName());
        // With entry 2010.09, leave 2014.06 and education Bachelor, the line reads
        // "2010.09至2014.06    |    Bachelor". Any null part appears as the word null.
        tvTimeEdu.setText(entity.getEntryTime() + "至" + entity.getLeaveTime() + "    |    " + entity.getEducationName());
        tvMajor.setText(entity.getSpecialty());
    }
}
