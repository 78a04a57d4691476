/*
 * List row for an evaluated company. The constructor inflates the layout and binds seven views,
 * and setData fills them from a BeEvaluatedCompanyEntity. By default the name line shows the
 * company name. After showTime() it instead reports how many whole days separate the entity's
 * creation time from the currentTime passed in. A null entity leaves the row unchanged.
 */
package me.tallaro.android.secretaries.app.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import framework.util.CollectionUtils;

import java.util.Locale;

import me.tallaro.android.base.entity.profile.BeEvaluatedCompanyEntity;
import me.tallaro.android.base.utils.DateUtils;
import me.tallaro.android.base.widget.StarBar;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.letter.LetterConstant;

public class CompanyEvaluationItemCompt extends AutoLinearLayout {
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.rating_bar_team)
    StarBar  ratingBarTeam;
    @BindView(R.id.evaluation_score)
    TextView evaluationScore;
    @BindView(R.id.label_description)
    TextView labelDescription;
    @BindView(R.id.tv_description)
    TextView tvDescription;
    @BindView(R.id.iv_more)
    ImageView ivMore;

    public CompanyEvaluationItemCompt(Context context) {
        this(context, null);
    }

    public CompanyEvaluationItemCompt(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CompanyEvaluationItemCompt(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.compt_company_evaluation_item, this);
        ButterKnife.bind(this);
    }

    /**
     * Only ever switched on, by showTime(). Call it before setData for the day text to appear.
     */
    private boolean showTime = false;// 展示时间

    public void setData(BeEvaluatedCompanyEntity entity, long currentTime) {
        if (entity != null) {
            tvTime.setText(DateUtils.format("yyyy.MM.dd", entity.getGmtCreate()));
            if (showTime) {
                // 86400000 is the number of milliseconds in a day, and the division truncates. For
                // example, a 36-hour gap gives 1 and the "1天后" text, while any gap under 24 hours
                // gives 0 and the same-day text. abs makes the order of the two times irrelevant.
                long days = Math.abs(currentTime - entity.getGmtCreate()) / 86400000L;
                if (days > 0) {
                    tvName.setText(String.format(Locale.getDefault(), "%d天后追加了评价", days));
                } else {
                    tvName.setText("当天追加了评价");
                }
                tvName.setTextColor(getResources().getColor(R.color.sc_ea5d5d));
            } else {
                tvName.setTextColor(getResources().getColor(R.color.txt_333333));
                tvName.setText(entity.getCompanyName());
            }
            // The more arrow appears only when the estimate detail collection has entries.
            ivMore.setVisibility(CollectionUtils.isEmpty(entity.getEstimateDetail()) ? GONE : VISIBLE);
            ratingBarTeam.setStarMark(entity.getStarNum());
            evaluationScore.setText(LetterConstant.getRatingLabel(entity.getStarNum()));
            // The label and the description are hidden together when the description is null or
            // empty. The text is still set in either case.
            if (TextUtils.isEmpty(entity.getSelfDescription())) {
                tvDescription.setVisibility(GONE);
                labelDescription.setVisibility(GONE);
            } else {
                tvDescription.setVisibility(VISIBLE);
                labelDescription.setVisibility(VISIBLE);
            }
            tvDescription.setText(entity.getSelfDescription());
        }
    }

    /**
     * 显示时间
     */
    public void showTime() {
        showTime = true;
    }

}
