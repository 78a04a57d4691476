/*
 * Displays four star ratings for an evaluated resume, one bar each for team, skill, morality and
 * manner, filled from the scores of a ResumeEvaluatedEntity. The constructor inflates and binds
 * the layout, so setData works only after construction. A null entity leaves all four bars as they
 * were.
 */
package me.tallaro.android.secretaries.module.profile.view;

import android.content.Context;
import android.util.AttributeSet;

import butterknife.BindView;
import butterknife.ButterKnife;

import me.tallaro.android.base.entity.profile.ResumeEvaluatedEntity;
import me.tallaro.android.base.widget.StarBar;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.android.secretaries.R;

public class CompanyEvaluatedCompt extends AutoLinearLayout {


    @BindView(R.id.rating_bar_team)
    StarBar ratingBarTeam;
    @BindView(R.id.rating_bar_skill)
    StarBar ratingBarSkill;
    @BindView(R.id.rating_bar_morality)
    StarBar ratingBarMorality;
    @BindView(R.id.rating_bar_manner)
    StarBar ratingBarManner;

    public CompanyEvaluatedCompt(Context context) {
        this(context, null);
    }

    public CompanyEvaluatedCompt(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.item_company_evaluated, this);
        ButterKnife.bind(this);
    }

    public void setData(ResumeEvaluatedEntity entity) {
        if (entity == null) return;
        ratingBarTeam.setStarMark(entity.getTeamScore());
        ratingBarSkill.setStarMark(entity.getSkillScore());
        // The morality bar takes the character score and the manner bar takes the attitude score,
        // so the bar names and the getter names do not match.
        ratingBarMorality.setStarMark(entity.getCharacterScore());
        ratingBarManner.setStarMark(entity.getAttitudeScore());
    }
}
