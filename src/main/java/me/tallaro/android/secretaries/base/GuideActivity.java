/*
 * Shows a three-page image guide in a swipeable banner and moves on to MainActivity when the
 * complete button or the skip text is tapped. init fills mResId with three image resources and
 * passes them to the banner with a callback that decodes each image into its view. The activity
 * listens for page changes and shows the complete button only on the last page. Back presses are
 * ignored, so those two taps are the only way out.
 */
package me.tallaro.android.secretaries.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import framework.util.BitmapHelper;

import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.common.BaseActivity;
import me.tallaro.android.base.widget.banner.BannerCallBack;
import me.tallaro.android.base.widget.banner.BannerView;

public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    /**
     * Filled in init; its size also decides which page counts as the last one.
     */
    private List<Integer> mResId = new ArrayList<>();

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_guide;
    }


    @Bind(R.id.btn_complete)
    Button btnComplete;
    @Bind(R.id.banner_view)
    BannerView<Integer> mBannerView;

    @Override
    protected void init(Bundle savedInstanceState) {
        mResId.add(R.mipmap.ic_guide_1);
        mResId.add(R.mipmap.ic_guide_2);
        mResId.add(R.mipmap.ic_guide_3);
        // The banner calls display for each page, with the resource id from mResId and the
        // ImageView to fill.
        mBannerView.setup(mResId, new BannerCallBack.ImageListener<Integer>() {

            @Override
            public void display(Integer item, ImageView iv) {
                loadGuideImage(item, iv);
            }

            @Override
            public void onClick(Integer item, int position, View view) {
                handleItemClick(item, position, view);
            }

            public void loadGuideImage(Integer resId, ImageView iv) {
                // FIT_XY stretches the image to fill the view, ignoring its aspect ratio.
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                iv.setImageBitmap(BitmapHelper.readBitmap(GuideActivity.this,resId));
            }

            // Taps on a guide image do nothing.
            public void handleItemClick(Integer item, int position, View view) {
            }
        });
        mBannerView.setOnPageChangeListener(this);
        // Page indicators are hidden; the complete button alone marks the end of the guide.
        mBannerView.setIndicatorVisible(false);
    }

    @Override
    public boolean needButterKnife() {
        return true;
    }

    @OnClick({R.id.btn_complete, R.id.tv_skip})
    public void onClick(View v) {
        startActivity(new Intent(this, MainActivity.class));
        // finish removes the guide from the back stack, so pressing back in MainActivity does not
        // return here.
        finish();
        // Called right after the switch with zero animations, so the change happens without a
        // transition.
        overridePendingTransition(0, 0);
    }

    /**
     * The empty body swallows back presses.
     */
    @Override
    public void onBackPressed() {
        //ignore
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // With three images the last index is 3 - 1 = 2, so the button shows on page 2 and is gone
        // on pages 0 and 1. Its state before the first page change comes from the layout.
        btnComplete.setVisibility(position == (mResId.size() - 1) ? View.VISIBLE : View.GONE);
    }
}
