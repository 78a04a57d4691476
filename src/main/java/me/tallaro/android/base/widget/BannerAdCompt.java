/*
 * Wraps an auto-scrolling cycle banner that shows a list of ad entities, loads each slide's image
 * and sends each slide tap to the ad jump helper. Construction inflates the layout and sets the
 * timer period; setAD then hands the list and an image/click callback to the banner and starts
 * scrolling.
 */
package me.tallaro.android.base.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

import me.tallaro.android.base.R;
import me.tallaro.android.base.entity.ZMAdEntity;
import me.tallaro.android.base.utils.AdJumpUtils;
import me.tallaro.android.base.utils.image.ImageLoader;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.android.base.widget.banner.AutoScrollCycleBannerView;
import me.tallaro.android.base.widget.banner.BannerCallBack;

public class BannerAdCompt extends AutoLinearLayout {

    private static final long BANNER_TIME = 4000;
    private AutoScrollCycleBannerView bannerView;

    public BannerAdCompt(Context context) {
        this(context, null);
    }

    public BannerAdCompt(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    private void init() {
        // Inflation must come before findViewById, otherwise bannerView would be null and the
        // timer setup would throw.
        inflate(getContext(), R.layout.compt_layout_banner_ad, this);
        bannerView = findViewById(R.id.banner_view);
        bannerView.setTimerPeriod(BANNER_TIME);
    }

    public void setAD(List<ZMAdEntity> entities) {
        bannerView.setup(entities, new BannerCallBack.ImageListener<ZMAdEntity>() {
            @Override
            public void display(ZMAdEntity o, ImageView imageView) {
                loadImage(o, imageView);
            }

            // Prefers the 2X image URL and falls back to the 3X one only when 2X is null or empty;
            // when both are empty no load call is made.
            public void loadImage(ZMAdEntity zmAdEntity, ImageView imageView) {
                if (!TextUtils.isEmpty(zmAdEntity.getImages2X())) {
                    ImageLoader.load(imageView, zmAdEntity.getImages2X());
                } else if (!TextUtils.isEmpty(zmAdEntity.getImages3X())) {
                    ImageLoader.load(imageView, zmAdEntity.getImages3X());
                }
            }


            @Override
            public void onClick(ZMAdEntity zmAdEntity, int i, View view) {
               //广告点击 跳转
                AdJumpUtils.jump( getContext(),zmAdEntity);
            }
        });
        // Scrolling starts only after setup has given the banner its entries; each setAD call
        // repeats both steps.
        bannerView.startAutoScroll();
    }

}
