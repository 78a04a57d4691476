/*
 * Shows one received evaluation with its time, text, optional tag and a show/hide toggle, headed
 * either by the author's icon and name or by a default head and company name. init inflates
 * item_be_evaluated and binds the fields, and setData then fills them from a ResumeEvaluatedEntity
 * and attaches a new click handler to the toggle. That handler reads onCheckedChangeListener at
 * click time, so the listener may be set before or after setData.
 */
package me.tallaro.android.secretaries.module.mod_profile.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import me.tallaro.android.base.entity.profile.ResumeEvaluatedEntity;
import me.tallaro.android.base.utils.DateUtils;
import me.tallaro.android.base.utils.image.ImageLoader;
import me.tallaro.android.base.widget.CircleImageView;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.profile.view.CompanyEvaluatedCompt;

/**
 * description： 被评论的评论项
 */
public class BeEvaluatedCompt extends AutoLinearLayout {
    @BindView(R.id.iv_logo)
    CircleImageView ivLogo;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_evaluated_type)
    TextView tvEvaluatedType;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.compt_evaluation)
    CompanyEvaluatedCompt comptEvaluation;
    @BindView(R.id.switch_compat)
    CheckedTextView switchCompat;
    /**
     * Called on each toggle tap with null as the button argument and the new checked state, since
     * the toggle is a CheckedTextView and not a CompoundButton.
     */
    public CompoundButton.OnCheckedChangeListener onCheckedChangeListener;

    public BeEvaluatedCompt(Context context) {
        this(context, null);
    }

    public BeEvaluatedCompt(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.item_be_evaluated, this);
        ButterKnife.bind(this);
    }
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
    }

    public void setData(ResumeEvaluatedEntity entity) {
        // entity is used without a null check, so a null argument fails on this line.
        tvTime.setText(DateUtils.format("yyyy.MM.dd", entity.getWriteTime()));
        tvContent.setText(entity.getContent());
        // A null or empty tag hides the tag view, and its text is set either way.
        tvEvaluatedType.setVisibility(TextUtils.isEmpty(entity.getTag()) ? View.GONE : View.VISIBLE);
        tvEvaluatedType.setText(entity.getTag());


        this.switchCompat.setOnClickListener(null);
        // The starting state comes from isDisplay: checked shows the label 显示评论 and unchecked
        // shows 隐藏评论.
        this.switchCompat.setChecked(entity.isDisplay());
        switchCompat.setText(switchCompat.isChecked() ? "显示评论" : "隐藏评论");
        switchCompat.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A CheckedTextView does not toggle itself on click, so the handler flips the
                // state, updates the label to match, and then reports the new state.
                switchCompat.setChecked(!switchCompat.isChecked());
                switchCompat.setText(switchCompat.isChecked() ? "显示评论" : "隐藏评论");
                if (onCheckedChangeListener != null) {
                    onCheckedChangeListener.onCheckedChanged(null, switchCompat.isChecked());
                }
            }
        });
        // An infoType of 0 shows the author's icon and name and hides the nested evaluation and
        // its divider; any other value shows a default head and the default company name.
        if (entity.getInfoType() == 0) {
            ImageLoader.load(ivLogo, entity.getIcon());
            tvTitle.setText(entity.getName());
            viewLine.setVisibility(View.GONE);
            comptEvaluation.setVisibility(View.GONE);
        } else {
            ivLogo.setImageResource(R.mipmap.ic_all_default_head);
            tvTitle.setText(getResources().getString(R.string.company_name_defalt));
            // Evaluate types 3 and 4 hide the nested evaluation and its divider, while any other
            // type shows both and hands the entity to comptEvaluation.
            if (entity.getEvaluateType() == 3 || entity.getEvaluateType() == 4) {
                comptEvaluation.setVisibility(GONE);
                viewLine.setVisibility(GONE);
            } else {
                viewLine.setVisibility(View.VISIBLE);
                comptEvaluation.setVisibility(View.VISIBLE);
                comptEvaluation.setData(entity);
            }
        }

    }
}
