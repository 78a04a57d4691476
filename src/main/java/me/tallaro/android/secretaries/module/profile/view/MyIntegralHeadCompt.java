/*
 * Header for the points screen that shows a banner of ad entries. The constructor inflates
 * head_my_integral, binds bannerView and sets the banner's indicator colours. setData either hides
 * the banner when the list is empty or sets it up with an image loader and a click handler, then
 * starts auto-scrolling.
 */
package me.tallaro.android.secretaries.module.profile.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import me.tallaro.android.base.entity.ZMAdEntity;
import me.tallaro.android.base.utils.image.ImageLoader;
import me.tallaro.android.base.utils.AdJumpUtils;
import me.tallaro.android.base.utils.ListUtils;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.android.base.widget.banner.AutoScrollBannerView;
import me.tallaro.android.base.widget.banner.BannerCallBack;
import me.tallaro.android.secretaries.R;

public class MyIntegralHeadCompt extends AutoLinearLayout {

    @BindView(R.id.banner_view)
    AutoScrollBannerView<ZMAdEntity> bannerView;

    public MyIntegralHeadCompt(Context context) {
        this(context, null);
    }

    public MyIntegralHeadCompt(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.head_my_integral, this);
        ButterKnife.bind(this);
        // The indicator colours use white and the white_a40 colour resource; the meaning of the
        // leading 0 argument is defined by AutoScrollBannerView.
        bannerView.setIndicatorColor(0, Color.WHITE, getResources().getColor(R.color.white_a40));
    }

    /**
     * ListUtils.isEmpty decides the branch, so an empty list hides the banner with GONE and frees
     * its layout space. A non-empty list makes it visible again and sets it up anew on each call.
     */
    public void setData(List<ZMAdEntity> data) {
        if (ListUtils.isEmpty(data)) {
            bannerView.setVisibility(GONE);
        } else {
            bannerView.setVisibility(VISIBLE);
            // The callback draws each item's getImages2X image with ImageLoader, and on a tap
            // passes the item to AdJumpUtils.jump with this view's context.
            bannerView.setup(data, new BannerCallBack.ImageListener<ZMAdEntity>() {

                @Override
                public void display(ZMAdEntity data, ImageView imageView) {
                    ImageLoader.display(imageView, data.getImages2X());
                }

                @Override
                public void onClick(ZMAdEntity data, int position, View view) {
                    AdJumpUtils.jump(getContext(),data);
                }
            });
            // Auto-scroll starts only in the non-empty branch, after setup has supplied the data.
            bannerView.startAutoScroll();
        }
    }
}
