/*
 * Shows a one-line summary of a LetterEntity; the constructor inflates the row layout into this
 * view and binds the child views with ButterKnife. setData then picks one of two layouts. A person
 * row shows the name, the relationship and a colored accept label. A company row shows only the
 * company name and a "more" arrow.
 */
package me.tallaro.android.secretaries.module.letter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import me.tallaro.android.base.entity.letter.LetterEntity;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.android.secretaries.R;

/**
 * description: 投递时选择的用户简介
 */

public class AskForRecordCompt extends AutoLinearLayout {
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_position)
    TextView tvPosition;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.iv_more)
    ImageView ivMore;


    public AskForRecordCompt(Context context) {
        this(context, null);
    }

    public AskForRecordCompt(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.item_ask_for_record, this);
        ButterKnife.bind(this);

    }

    /**
     * isPerson chooses the branch. A null entity leaves every child untouched, so a reused view
     * keeps its previous text and visibility.
     */
    public void setData(LetterEntity entity, boolean isPerson) {
        if (entity != null) {
            if (isPerson) {
                tvPosition.setVisibility(VISIBLE);
                tvType.setVisibility(VISIBLE);
                ivMore.setVisibility(GONE);

                tvName.setText(entity.getRecommendationName());
                tvPosition.setText(entity.getRelationShip());
                // The label text and its color both depend on isAccept. An accepted entity gets
                // the recommend string in sc_87C742; any other gets the un-recommend string in
                // txt_999999.
                tvType.setText(entity.isAccept() ? getResources().getString(R.string.letter_recommend) : getResources().getString(R.string.letter_un_recommend));
                tvType.setTextColor(entity.isAccept() ? getResources().getColor(R.color.sc_87C742) : getResources().getColor(R.color.txt_999999));

            } else {
                tvPosition.setVisibility(GONE);
                tvType.setVisibility(GONE);
                ivMore.setVisibility(VISIBLE);
                tvName.setText(entity.getCompanyName());
            }


        }
    }
}
