/*
 * Fills one work-experience row from a ResumeJobExperienceEntity: company, position, an
 * "entry-leave" time range and the work content, plus a fixed icon. A tap on the edit text hands
 * that same entity to the listener registered with setOnEditListener.
 */
package me.tallaro.android.secretaries.module.profile.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import me.tallaro.android.base.entity.profile.ResumeJobExperienceEntity;
import me.tallaro.android.base.widget.CircleImageView;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.android.secretaries.R;

public class WorkExperienceCompt extends AutoLinearLayout {

    private CircleImageView ivHead;
    private TextView tvCompany;
    private TextView tvPost;
    private TextView tvTime;
    private TextView tvEdit;
    private TextView tvContent;
    /**
     * The listener is read only at click time, so it may be set before or after setData.
     */
    OnEditListener onEditListener;

    public void setOnEditListener(OnEditListener onEditListener) {
        this.onEditListener = onEditListener;
    }

    public WorkExperienceCompt(Context context) {
        this(context, null);
    }

    public WorkExperienceCompt(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.item_work_exp, this);
        ivHead = (CircleImageView) findViewById(R.id.iv_head);
        tvCompany = (TextView) findViewById(R.id.tv_company);
        tvPost = (TextView) findViewById(R.id.tv_post);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvEdit = (TextView) findViewById(R.id.tv_edit);
        tvContent = (TextView) findViewById(R.id.tv_content);

    }

    public void setData(final ResumeJobExperienceEntity entity) {
        // Every row shows the same built-in work icon, not an image taken from the entity.
        ivHead.setImageResource(R.mipmap.ic_my_work_exp);
        tvCompany.setText(entity.getCompanyName());
        tvPost.setText(entity.getPosition());
        // The two times are joined with a hyphen. For example, "2015.03" and "2018.06" give
        // "2015.03-2018.06", and a null value shows as the text "null".
        tvTime.setText(entity.getEntryTime()+"-"+entity.getLeaveTime());
        tvContent.setText(entity.getWorkContent());
        // Each setData call replaces the click listener, so an edit always reports the entity
        // bound most recently.
        tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onEditListener!=null){
                    onEditListener.onEdit(entity);
                }
            }
        });
    }

    public interface OnEditListener {
        void onEdit(ResumeJobExperienceEntity entity);
    }
}
