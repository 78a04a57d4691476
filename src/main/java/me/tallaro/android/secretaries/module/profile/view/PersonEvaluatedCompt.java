/*
 * Card view for one evaluation received by the user. The constructor inflates
 * compt_person_evaluated into itself and binds its views. setData fills the avatar, name and date,
 * the related treaty title (shortened when long) and the score title. It also styles an appeal
 * badge according to the complain status.
 */
package me.tallaro.android.secretaries.module.profile.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Locale;

import me.tallaro.android.base.entity.profile.PersonEvaluationEntity;
import me.tallaro.android.base.utils.image.ImageLoader;
import me.tallaro.android.base.utils.DateUtils;
import me.tallaro.android.base.widget.CircleImageView;
import me.tallaro.android.base.widget.autolayout.AutoConstraintLayout;
import me.tallaro.android.secretaries.R;

public class PersonEvaluatedCompt extends AutoConstraintLayout {
    @BindView(R.id.iv_logo)
    CircleImageView ivLogo;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_relative)
    TextView tvRelative;
    @BindView(R.id.tv_evaluated_type)
    TextView tvEvaluatedType;
    @BindView(R.id.tv_observation)
    TextView tvObservation;


    public PersonEvaluatedCompt(Context context) {
        this(context, null);
    }

    public PersonEvaluatedCompt(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.compt_person_evaluated, this);
        ButterKnife.bind(this);
    }

    /**
     * A null entity returns at once and leaves the card as it was.
     */
    public void setData(PersonEvaluationEntity entity) {
        if (entity == null) return;
        // ic_nick_logo is passed to ImageLoader as a fallback image for the avatar.
        ImageLoader.display(ivLogo, entity.getMeHeadUrl(), R.mipmap.ic_nick_logo);
        // The creation time is formatted as year.month.day, for example "2020.01.05".
        tvTime.setText(DateUtils.format("yyyy.MM.dd", entity.getGmtCreate()));
        tvTitle.setText(entity.getMeUserName());
        String treatyTitle = entity.getTreatyTitle();
        // Titles longer than 10 characters are cut to their first 10 plus "...", so a 12-character
        // title shows 13 characters. A null title is not cut, and String.format prints it as
        // "null" inside the quotes.
        if (!TextUtils.isEmpty(treatyTitle) && treatyTitle.length() > 10) {
            treatyTitle = treatyTitle.substring(0, 10).concat("...");
        }
        tvRelative.setText(String.format(Locale.getDefault(), "来自约定“%s”",treatyTitle));
        tvEvaluatedType.setText(entity.getScoretitle());
        int complainStatus = entity.getComplainStatus();
        // The badge is made visible first, because only status 0 hides it. Any status other than 0
        // to 3 leaves the badge visible with its previous text and colours.
        tvObservation.setVisibility(VISIBLE);
        switch (complainStatus) {
            case 0:
                // INVISIBLE, not GONE, so the badge keeps its space and the layout does not shift.
                tvObservation.setVisibility(INVISIBLE);
                tvObservation.setText("");
                break;
            case 1:
                tvObservation.setText("申诉成功");
                // Each appeal state sets its own text colour and matching stroke background, so a
                // reused card does not keep the previous state's style.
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
