/*
 * Row for one rating item of a recommendation letter. It shows the item name with a trailing
 * full-width colon, a star bar set to the item's score, and a text level for that score. Views are
 * found by id once, after the layout is inflated into the row.
 */
package me.tallaro.android.secretaries.module.profile.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import me.tallaro.android.base.entity.profile.ZmRecommendLetterEntity;
import me.tallaro.android.base.widget.StarBar;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.android.secretaries.R;

/**
 * description: 评级的评分项
 */

public class GradeDetailCompt extends AutoLinearLayout {
    TextView tvTitle;
    StarBar starBar;
    TextView tvLevel;

    public GradeDetailCompt(Context context) {
        this(context, null);
    }

    public GradeDetailCompt(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView(){
        View view = inflate(getContext(), R.layout.item_grade_detail, this);
        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        starBar = (StarBar) view.findViewById(R.id.star_bar);
        tvLevel = (TextView) view.findViewById(R.id.tv_level);
    }

    public void setData(ZmRecommendLetterEntity.ItemsBean entity){
        // Example: a name of "Skill" is shown as "Skill" followed by the full-width colon.
        tvTitle.setText(entity.getName() + "：");
        starBar.setStarMark(entity.getScore());
        // Scores 1 to 5 each map to one fixed level label. Any other score leaves the level text
        // unchanged, so a reused row keeps the label from its previous data.
        switch (entity.getScore()){
            case 1:
                tvLevel.setText("较差");
                break;
            case 2:
                tvLevel.setText("尚可");
                break;
            case 3:
                tvLevel.setText("良好");
                break;
            case 4:
                tvLevel.setText("优良");
                break;
            case 5:
                tvLevel.setText("优秀");
                break;
            default:
                break;
        }
    }
}
