/*
 * A profile list row that inflates the work-experience layout into itself, fills its texts from
 * one job-experience entity, and passes that same entity to a listener when the edit text is
 * tapped. The constructors bind the child views, so setData can run any time after construction.
 * setOnEditListener may come before or after setData, because the click handler reads the listener
 * field only at tap time.
 */
package me.tallaro.android.secretaries.module.mod_profile.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import me.tallaro.android.base.entity.profile.ResumeJobExperienceEntity;
import me.tallaro.android.base.widget.CircleImageView;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.android.secretaries.R;

/**
 * 工作经历--展示UI
 */
public class WorkExperienceCompt extends AutoLinearLayout {

    private CircleImageView ivHead;
    private TextView tvCompany;
    private TextView tvPost;
    private TextView tvTime;
    private TextView tvEdit;
    private TextView tvContent;

    public WorkExperienceCompt(Context context) {
        this(context, null);
    }

    /**
     * Both constructors end here, so the child views are found before any setData call uses them.
     */
    public WorkExperienceCompt(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    public void setOnEditListener(OnEditListener l) {
        this.onEditListener = l;
    }

    /**
     * Read when the edit text is tapped, not when setData runs; while it is null, taps do nothing.
     */
    OnEditListener onEditListener;


    private void initView() {
        // Passing this as the root attaches the layout's children to this view, which is why the
        // lookups below find them.
        inflate(getContext(), R.layout.item_work_exp, this);

        ivHead = (CircleImageView) findViewById(R.id.iv_head);
        tvCompany = (TextView) findViewById(R.id.tv_company);
        tvPost = (TextView) findViewById(R.id.tv_post);
        tvTime = (TextView) findViewById(R.id.tv_time);

        tvEdit = (TextView) findViewById(R.id.tv_edit);
        tvContent = (TextView) findViewById(R.id.tv_content);
    }

    public void setData(final ResumeJobExperienceEntity entity) {
        ivHead.setImageResource(R.mipmap.ic_my_work_exp);
        tvCompany.setText(entity.getCompanyName());
        tvPost.setText(entity.getPosition());
        // Joins the two times with a hyphen: entry "2015.03" and leave "2018.07" give
        // "2015.03-2018.07", and a null time shows as the text null.
        tvTime.setText(entity.getEntryTime() + "-" + entity.getLeaveTime());
        tvContent.setText(entity.getWorkContent());

        // Each call installs a new handler that captures this call's entity, so a reused row
        // reports the entity most recently bound to it.
        tvEdit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onEditListener != null) {
                    onEditListener.onEdit(entity);
                }
            }
        });
    }

    public interface OnEditListener {
        void onEdit(ResumeJobExperienceEntity entity);
    }
}
