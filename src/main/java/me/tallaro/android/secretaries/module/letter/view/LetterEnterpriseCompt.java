/*
 * Row that shows a company's logo and name for a LetterEntity. The constructor inflates the
 * layout, sets the background and looks up both views once. setData fills them, passing the logo
 * and a company icon resource to ImageLoadUtils.
 */
package me.tallaro.android.secretaries.module.letter.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import me.tallaro.android.base.entity.letter.LetterEntity;
import me.tallaro.android.base.utils.image.ImageLoadUtils;
import me.tallaro.android.base.widget.CircleImageView;
import me.tallaro.android.base.widget.autolayout.AutoFrameLayout;
import me.tallaro.android.secretaries.R;

public class LetterEnterpriseCompt extends AutoFrameLayout {

    CircleImageView ivHead = null;
    AppCompatTextView tvCompany = null;

    public LetterEnterpriseCompt(Context context) {
        this(context, null);
    }

    public LetterEnterpriseCompt(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.item_letter_enterprise, this);
        setBackgroundResource(R.drawable.bg_click_default);

        ivHead = (CircleImageView) getView(R.id.iv_head);
        tvCompany = (AppCompatTextView) getView(R.id.tv_company);
    }

    public void setData(LetterEntity entity) {
        // A null entity leaves the previous logo and name in place.
        if (entity != null) {
            ImageLoadUtils.loadImage(ivHead, entity.getCompanyLogo(), R.mipmap.ic_letter_company);
            tvCompany.setText(entity.getCompanyName());
        }
    }
}
