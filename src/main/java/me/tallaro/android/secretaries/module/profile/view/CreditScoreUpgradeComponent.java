/*
 * Row for one credit-score upgrade task that shows the task's icon, title, score bonus, button
 * text and a new-task marker, and opens the matching screen when the row is tapped. setData stores
 * the entity that onClick later reads, so taps before the first non-null setData are ignored.
 * Navigation goes either to a local activity or, through ARouter, to a route path chosen by the
 * entity's marker.
 */
package me.tallaro.android.secretaries.module.profile.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;

import me.tallaro.android.base.biz.user.UserManager;
import me.tallaro.android.base.entity.ScoreUpgradeEntity;
import me.tallaro.android.base.utils.image.ImageLoader;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.android.base.widget.autolayout.utils.AutoLayoutUtils;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.profile.act.PersonApproveActivity;

public class CreditScoreUpgradeComponent extends AutoLinearLayout implements View.OnClickListener {
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.tv_grade_name)
    TextView tvGradeName;
    @BindView(R.id.tv_grade_score)
    TextView tvGradeScore;
    @BindView(R.id.tv_new_task)
    TextView tvNewTask;
    @BindView(R.id.tv_upgrade)
    CheckedTextView tvUpgrade;
    @BindView(R.id.tv_condition)
    TextView tvCondition;
    /**
     * Last entity passed to setData; onClick reads it to decide whether to navigate and where.
     */
    ScoreUpgradeEntity upgradeEntity;

    public CreditScoreUpgradeComponent(Context context) {
        this(context, null);
    }

    public CreditScoreUpgradeComponent(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors pass a null attribute set and a zero default style down to this
     * one.
     */
    public CreditScoreUpgradeComponent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.component_credit_score_upgrade, this);
        ButterKnife.bind(this);
        // The minimum height comes from passing 200 through the layout scaling helper rather than
        // from a fixed pixel value.
        setMinimumHeight(AutoLayoutUtils.scaleHeight(200));
        setOrientation(HORIZONTAL);
        // The whole row is the click target, and taps on it are handled by onClick below.
        setOnClickListener(this);
    }

    public void setData(ScoreUpgradeEntity item) {
        // A null item returns early and leaves the previous entity and texts in place.
        if (null == item) {
            return;
        }
        this.upgradeEntity = item;

        ImageLoader.loadImage(ivLogo, item.getIcon2X());

        tvGradeName.setText(item.getTitle());
        // The score value is placed after a fixed prefix, so a value of 5 shows the prefix
        // followed by 5.
        tvGradeScore.setText(String.format("信用分+%1$s", item.getScoreValue()));
        tvUpgrade.setText(item.getButtonDesc());


        tvNewTask.setVisibility(item.isIsNew() ? VISIBLE : GONE);
        // Finish state 0 unchecks the button, and states 1 and 2 both check it; any other value
        // leaves the checked state as it was.
        switch (item.isIsFinish()) {
            case 0:
                tvUpgrade.setChecked(false);
                break;
            case 1:
                tvUpgrade.setChecked(true);
                break;
            case 2:
                tvUpgrade.setChecked(true);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Taps do nothing until an available entity has been set, and they also do nothing for
        // guest users.
        if (null == upgradeEntity || !upgradeEntity.isAvailable()) {
            return;
        }
        if (UserManager.getInstance().isGuest()) {
            return;
        }
        switch (upgradeEntity.getMyMarker()) {
            case SMRZ://实名认证
                // Only an unfinished SMRZ task (finish state 0) opens the activity, and a finished
                // one ignores the tap. The other markers navigate whatever their finish state.
                if (upgradeEntity.isIsFinish() == 0) {
                    getContext().startActivity(new Intent(getContext(), PersonApproveActivity.class));
                }
                break;
            case MPQY:
                // Each path string must match a destination registered with ARouter; markers not
                // listed in this switch do nothing.
                ARouter.getInstance().build("/comment/CompanyCommentsActivity").navigation();
                break;
            case MPR:
                ARouter.getInstance().build("/comment/LifeCommentsActivity").navigation();
                break;
            case YYZX:
                ARouter.getInstance().build("/oath/OathStartActivity").navigation();
                break;
        }
    }
}
