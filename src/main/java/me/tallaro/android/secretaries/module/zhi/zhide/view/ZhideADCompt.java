/*
 * Shows one advertisement card: an optional title, an optional cover image, the ad entity's writer
 * text, and a base line that callers can reveal. The constructor sets a white vertical layout,
 * inflates the content into this view and binds the fields. setData and showBaseLine are therefore
 * usable right after construction.
 */
package me.tallaro.android.secretaries.module.zhi.zhide.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import me.tallaro.android.base.biz.upload.util.StringUtils;
import me.tallaro.android.base.entity.ZMAdEntity;
import me.tallaro.android.base.utils.image.ImageLoader;
import me.tallaro.android.base.widget.RoundImageView;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.android.secretaries.R;

public class ZhideADCompt extends AutoLinearLayout {
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.imgCover)
    RoundImageView imgCover;
    @BindView(R.id.tvAD)
    TextView tvAD;
    @BindView(R.id.tvADName)
    TextView tvADName;
    @BindView(R.id.tv_base_line)
    View tvBaseLine;

    public ZhideADCompt(Context context) {
        this(context, null);
    }

    public ZhideADCompt(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setBackgroundColor(Color.WHITE);
        setOrientation(VERTICAL);
        inflate(getContext(), R.layout.compt_layout_zhide_ad, this);
        ButterKnife.bind(this);
    }

    /**
     * A null item hides the whole card; later non-null data shows it again.
     * tvAD is never written.
     */
    public void setData(ZMAdEntity item) {
        if (item != null) {
            setVisibility(VISIBLE);
            // A null or empty title collapses the title row instead of leaving a blank line above
            // the cover.
            if(TextUtils.isEmpty(item.getTitle())){
                tvTitle.setVisibility(GONE);
            }else {
                tvTitle.setVisibility(VISIBLE);
                tvTitle.setText(item.getTitle());
            }

            final String imageUrl=item.getImages2X();
            // The cover comes from the 2x image field only. When StringUtils reports that value
            // empty, the cover is removed from the layout.
            if(!StringUtils.isEmpty(imageUrl)){
                imgCover.setVisibility(VISIBLE);
                ImageLoader.loadImage(imgCover, imageUrl);
            }else{
                imgCover.setVisibility(GONE);
            }

            String adDesc=item.getItwriter();
            if(TextUtils.isEmpty(adDesc)){
                // Writing the empty string overwrites text left by an earlier ad when the card
                // gets new data.
                tvADName.setText("");
            }else {
                tvADName.setText(adDesc);
            }
        }else{
            setVisibility(GONE);
        }
    }

    /**
     * This only shows the line; nothing in this class hides it again.
     */
    public void showBaseLine(){
        tvBaseLine.setVisibility(VISIBLE);
    }
}
