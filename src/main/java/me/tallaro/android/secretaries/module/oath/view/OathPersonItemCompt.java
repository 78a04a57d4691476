/*
 * Shows one person as a contact cell: an avatar image when the person has a head URL, or else a
 * round text badge holding the end of the name, along with the full name and a selection marker.
 * init inflates the layout into this frame and looks up the four child views once. setData then
 * sets their visibility, text, backgrounds and colors from a PersonEntity. The evaluation flag
 * wins over the selection flag for the badge background and the name color.
 */
package me.tallaro.android.secretaries.module.oath.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import me.tallaro.android.base.entity.oath.PersonEntity;
import me.tallaro.android.base.utils.image.ImageLoader;
import me.tallaro.android.base.widget.CircleImageView;
import me.tallaro.android.base.widget.autofittextview.AutoFitTextView;
import me.tallaro.android.base.widget.autolayout.AutoFrameLayout;
import me.tallaro.android.secretaries.R;

/**
 * Description: 联系人Item
 */

public class OathPersonItemCompt extends AutoFrameLayout {

    /**
     * Round text badge that stands in for a missing avatar; in evaluation mode it is also shown,
     * empty, when an avatar exists.
     */
    private AutoFitTextView fitTextView;
    private CircleImageView imgUserIcon;
    private TextView tvUserName;
    private View imgSelected;

    public OathPersonItemCompt(Context context) {
        this(context, null);
    }

    public OathPersonItemCompt(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.compt_layout_oath_person_item, this);
        fitTextView = (AutoFitTextView) findViewById(R.id.fitText);
        imgUserIcon = (CircleImageView) findViewById(R.id.imgUserIcon);
        tvUserName = (TextView) findViewById(R.id.tvUserName);
        imgSelected = findViewById(R.id.imgSelected);
    }

    /**
     * A null item returns without changing any view, so the cell keeps what it showed before.
     */
    public void setData(PersonEntity item) {
        if (item != null) {
            boolean mSelect = item.isSelect();
            boolean mEvaluation = item.getEvaluation();
            String name = item.getName();
            if (TextUtils.isEmpty(item.getHeadUrl())) {
                imgUserIcon.setVisibility(GONE);
                fitTextView.setVisibility(VISIBLE);
                // 没有头像时显示名字，超过两个字则取后三个字
                if (name.length() > 2) {
                    // When the name is longer than two characters, the badge keeps the last three:
                    // for a four-character name, substring(1) drops the first character. A
                    // three-character name is shown whole, and names of one or two characters are
                    // used unchanged.
                    fitTextView.setText(name.substring(name.length() - 3));
                } else {
                    fitTextView.setText(name);
                }
                // In evaluation mode the badge uses the a40 grey circle whatever the selection.
                // Otherwise it is yellow when selected and plain grey when not.
                if (mEvaluation) {
                    fitTextView.setBackgroundResource(R.drawable.circle_bg_d0d3dc_a40);
                } else {
                    fitTextView.setBackgroundResource(mSelect ? R.drawable.circle_bg_f5ce4b : R.drawable.circle_bg_d0d3dc);
                }
            } else {
                // 头像
                imgUserIcon.setVisibility(VISIBLE);
                ImageLoader.loadAvatar(imgUserIcon, item.getHeadUrl());
                // With an avatar present, the badge is only shown in evaluation mode, with no text
                // and a white_a60 background.
                if (mEvaluation) {
                    fitTextView.setVisibility(VISIBLE);
                    fitTextView.setBackgroundResource(R.color.white_a60);
                    fitTextView.setText("");
                } else {
                    fitTextView.setVisibility(GONE);
                }
            }
            tvUserName.setText(name);

            if (mEvaluation) {
                tvUserName.setTextColor(getResources().getColor(R.color.rgb_01_a20));
            } else {
                tvUserName.setTextColor(mSelect ? getResources().getColor(R.color.rgb_01) : getResources().getColor(R.color.rgb_01_a60));
            }
            // The check marker follows isSelect alone, including in evaluation mode.
            imgSelected.setVisibility(mSelect ? View.VISIBLE : View.GONE);
        }
    }
}
