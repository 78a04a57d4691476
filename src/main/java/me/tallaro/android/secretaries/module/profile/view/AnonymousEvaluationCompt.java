/*
 * Shows one anonymous evaluation as a compound view. The constructor inflates a fixed layout into
 * this view and binds its child views. setData then copies the label, avatar, user name, content
 * and formatted write time from a ScoreEvaluateBean into those views, so it only works after
 * construction has finished.
 */
package me.tallaro.android.secretaries.module.profile.view;

import android.content.Context;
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
        this(context,null);
    }

    public AnonymousEvaluationCompt(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as the root attaches the layout's children directly to this view,
        // which is why the binding on the next line can find them by id.
        inflate(context, R.layout.compt_anonymous_evaluation,this);
        ButterKnife.bind(this);
    }

    public void setData(CreditInfoDTO.ScoreEvaluateBean entity) {
        // A null entity returns without touching any view, so every view keeps whatever it showed
        // before.
        if(entity!=null){
            tvLabel.setText(entity.getTage());
            ImageLoader.loadImage(civLogo,entity.getUserIcon());
            tvAnonymousName.setText(entity.getUserName());
            tvAnonymousDesc.setText(entity.getContent());
            tvAnonymousDate.setText(TimeUtils.formatTime(entity.getWriteTime()));
        }
    }
}
