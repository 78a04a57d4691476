/*
 * One row of a grade breakdown: a criterion name, its score as stars and as a text label, an
 * optional comment and a divider. The row at position 0 shows divider_rough and every other row
 * shows divider_thin. showDesc can later hide or reveal the comment independently of setData.
 */
package me.tallaro.android.secretaries.module.letter.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import me.tallaro.android.base.entity.enterprise.FlowEvaluateEntity;
import me.tallaro.android.base.widget.StarBar;
import me.tallaro.android.base.widget.autolayout.AutoFrameLayout;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.letter.LetterConstant;

public class LetterGradeDetailCompt extends AutoFrameLayout {

    private AppCompatTextView tvTitle = null;
    private StarBar sbGrade = null;
    private AppCompatTextView tvValue = null;
    private View dividerThin = null;
    private View dividerRough = null;
    private TextView tvDesc;

    public LetterGradeDetailCompt(Context context) {
        this(context, null);
    }

    public LetterGradeDetailCompt(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.item_letter_grade_detail, this);
        tvTitle = (AppCompatTextView) getView(R.id.tv_title);
        sbGrade = (StarBar) getView(R.id.star_bar);
        tvValue = (AppCompatTextView) getView(R.id.tv_value);
        dividerThin = getView(R.id.divider_thin);
        dividerRough = getView(R.id.divider_rough);
        tvDesc = (TextView) getView(R.id.tv_desc);
    }

    /**
     * itemsBean must not be null. Its score drives both the StarBar and the text label from
     * LetterConstant.getRatingLabel.
     */
    public void setData(int position, FlowEvaluateEntity.TempBean.ItemsBean itemsBean) {
        tvTitle.setText(itemsBean.getName());
        sbGrade.setStarMark(itemsBean.getScore());
        tvValue.setText(LetterConstant.getRatingLabel(itemsBean.getScore()));

        if (position == 0) {
            dividerThin.setVisibility(GONE);
            dividerRough.setVisibility(VISIBLE);
        } else {
            dividerThin.setVisibility(VISIBLE);
            dividerRough.setVisibility(GONE);
        }

        // TextUtils.isEmpty treats null and "" alike. Either one hides tvDesc, so a reused row
        // never shows a previous item's comment.
        if (!TextUtils.isEmpty(itemsBean.getEvaluateContent())) {
            tvDesc.setText(itemsBean.getEvaluateContent());
            tvDesc.setVisibility(VISIBLE);
        } else {
            tvDesc.setVisibility(GONE);
        }
    }

    /**
     * Overrides the visibility chosen by setData, so call it after setData for the choice to
     * stick.
     */
    public void showDesc(boolean isShow){
        tvDesc.setVisibility(isShow?VISIBLE:GONE);
    }
}
