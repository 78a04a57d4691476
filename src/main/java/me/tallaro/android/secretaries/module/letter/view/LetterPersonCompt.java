/*
 * Person row for a LetterEntity that shows the recommender's name, the relationship and one line
 * combining company and position. The constructor finds all views once, and setData fills them.
 */
package me.tallaro.android.secretaries.module.letter.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

import me.tallaro.android.base.entity.letter.LetterEntity;
import me.tallaro.android.base.widget.autolayout.AutoFrameLayout;
import me.tallaro.android.secretaries.R;

public class LetterPersonCompt extends AutoFrameLayout {

    AppCompatTextView tvName = null;
    AppCompatTextView tvConnect = null;
    AppCompatTextView tvPostCompany = null;

    public LetterPersonCompt(Context context) {
        this(context, null);
    }

    public LetterPersonCompt(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.item_letter_person, this);
        setBackgroundResource(R.drawable.bg_click_default);

        tvName = (AppCompatTextView) getView(R.id.tv_name);
        tvConnect = (AppCompatTextView) getView(R.id.tv_connect);
        tvPostCompany = (AppCompatTextView) getView(R.id.tv_post_company);
    }

    public void setData(LetterEntity entity) {
        // A null entity leaves the row exactly as it was.
        if (entity != null) {
            tvName.setText(entity.getRecommenName());
            tvConnect.setText(entity.getRelationShip());

            // The four branches cover every empty or non-empty pair, where TextUtils.isEmpty
            // counts null as empty. Both empty gives the fixed literal label. Only a company gives
            // the company, and only a position gives the position. Both give company, two spaces,
            // then position, e.g. "Lab  Engineer".
            if (TextUtils.isEmpty(entity.getPostion()) && TextUtils.isEmpty(entity.getRecommenCompanyName())) {
                tvPostCompany.setText("自由职业");
            } else if (TextUtils.isEmpty(entity.getPostion()) && !TextUtils.isEmpty(entity.getRecommenCompanyName())) {
                tvPostCompany.setText(entity.getRecommenCompanyName());
            } else if (!TextUtils.isEmpty(entity.getPostion()) && TextUtils.isEmpty(entity.getRecommenCompanyName())) {
                tvPostCompany.setText(entity.getPostion());
            } else {
                tvPostCompany.setText(entity.getRecommenCompanyName() + "  " + entity.getPostion());
            }
        }
    }
}
