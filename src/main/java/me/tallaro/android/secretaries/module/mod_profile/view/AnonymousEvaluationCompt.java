/*
 * Shows one anonymous evaluation as a row with a label, a round avatar, a name, the text and a
 * formatted date. The constructor inflates the layout into this view and binds the five view
 * fields. Only after that may setData copy the fields of a ScoreEvaluateBean into those views.
 */
package me.tallaro.android.secretaries.module.mod_profile.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import me.tallaro.android.base.entity.profile.CreditInfoDTO;
import me.tallaro.android.base.utils.TimeUtils;
import me.tallaro.android.base.utils.image.ImageLoader;
import me.tallaro.android.base.widget.CircleImageView;
import me.tallaro.android.base.widget.autolayout.AutoRelativeLayout;
import me.tallaro.android.secretaries.R;

/**
 * massage: 匿名评论
 */

public class AnonymousEvaluationCompt extends AutoRelativeLayout {
    @BindView(R.id.tv_label)
    TextView tvLabel;
    @BindView(R.id.civ_logo)
    CircleImageView civLogo;
    @BindView(R.id.tv_anonymous_name)
    TextView tvAnonymousName;
    @BindView(R.id.tv_anonymous_desc)
    TextView tvAnonymousDesc;
    @BindView(R.id.tv_anonymous_date)
    TextView tvAnonymousDate;

    public AnonymousEvaluationCompt(Context context) {
        this(context, null);
    }

    public AnonymousEvaluationCompt(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as root attaches the layout's children to this view, and that has to
        // happen before ButterKnife.bind can find them by id.
        inflate(context, R.layout.compt_anonymous_evaluation, this);
        ButterKnife.bind(this);
    }

    public void setData(CreditInfoDTO.ScoreEvaluateBean bean) {
        // A null bean leaves everything shown before untouched, so a reused view keeps its old
        // content.
        if (bean != null) {
            tvLabel.setText(bean.getTage());
            ImageLoader.load(civLogo, bean.getUserIcon());
            tvAnonymousName.setText(bean.getUserName());
            tvAnonymousDesc.setText(bean.getContent());
            tvAnonymousDate.setText(TimeUtils.format(bean.getWriteTime()));
        }
    }

}
