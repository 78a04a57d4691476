/*
 * Card showing one company evaluation. The constructor inflates the layout and binds six views.
 * setData then fills the logo, company name, creation date, star bar, rating label and an
 * appeal-status badge from a CompanyEvaluationEntity. A null entity leaves every view as it was.
 */
package me.tallaro.android.secretaries.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import me.tallaro.android.base.entity.profile.CompanyEvaluationEntity;
import me.tallaro.android.base.utils.DateUtils;
import me.tallaro.android.base.utils.image.ImageLoader;
import me.tallaro.android.base.widget.CircleImageView;
import me.tallaro.android.base.widget.StarBar;
import me.tallaro.android.base.widget.autolayout.AutoConstraintLayout;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.letter.LetterConstant;

public class CompanyEvaluationCompt extends AutoConstraintLayout {
    @BindView(R.id.iv_logo)
    CircleImageView ivLogo;
    @BindView(R.id.tv_title)
    TextView        tvTitle;
    @BindView(R.id.tv_time)
    TextView        tvTime;
    @BindView(R.id.rating_bar_team)
    StarBar         ratingBarTeam;
    @BindView(R.id.evaluation_score)
    TextView        evaluationScore;
    @BindView(R.id.tv_observation)
    TextView        tvObservation;

    public CompanyEvaluationCompt(Context context) {
        this(context, null);
    }

    public CompanyEvaluationCompt(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CompanyEvaluationCompt(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.compt_company_evaluation, this);
        ButterKnife.bind(this);
    }

    public void setData(CompanyEvaluationEntity entity) {
        if (entity != null) {
            ImageLoader.load(ivLogo, entity.getLogo(), R.mipmap.ic_my_work_exp);
            // gmtCreate is rendered with the dotted pattern: four-digit year, then two-digit month
            // and day.
            tvTime.setText(DateUtils.format("yyyy.MM.dd", entity.getGmtCreate()));
            tvTitle.setText(entity.getCompanyName());
            ratingBarTeam.setStarMark(entity.getStarNum());
            // The same star count drives both the bar and the text label from
            // LetterConstant.getRatingLabel.
            evaluationScore.setText(LetterConstant.getRatingLabel(entity.getStarNum()));
            int status = entity.getComplainStatus();     //0,尚未申述  1,申述成功  2,申述失败 3,申述中
            // Visibility is reset first because setData can be called again on the same view.
            // Without this, a badge hidden by status 0 would stay hidden for a later status.
            tvObservation.setVisibility( VISIBLE );
            // Statuses 1, 2 and 3 each set their own text, color and outlined background. Status 0
            // hides the badge with INVISIBLE, so it still takes up its space. Any other value
            // leaves the badge visible with whatever text and style it had before.
            switch (status) {
                case 0:
                    tvObservation.setVisibility( INVISIBLE );
                    break;
                case 1:
                    tvObservation.setText("申诉成功");
                    tvObservation.setTextColor(getResources().getColor(R.color.sc_13d7b1));
                    tvObservation.setBackgroundResource(R.drawable.shape_trans_stroke_13d7b1_r3);
                    break;
                case 2:
                    tvObservation.setText("申诉失败");
                    tvObservation.setTextColor(getResources().getColor(R.color.txt_cccccc));
                    tvObservation.setBackgroundResource(R.drawable.shape_trans_stroke_cccccc_r3);
                    break;
                case 3:
                    tvObservation.setText("申诉中");
                    tvObservation.setTextColor(getResources().getColor(R.color.sc_4186f4));
                    tvObservation.setBackgroundResource(R.drawable.shape_trans_stroke_4186f4_r3);
                    break;
            }
        }
    }

}
