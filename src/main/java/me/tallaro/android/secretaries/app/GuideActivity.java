/*
 * Shows a three-page image guide in a BannerView and then opens MainActivity. The images come from
 * mResId, and each one is drawn stretched into its page. The activity listens for page changes so
 * that the complete button appears only on the last page. Both the complete button and the skip
 * text lead to MainActivity, and the back key is ignored, so those two are the only ways out.
 */
package me.tallaro.android.secretaries.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import framework.util.BitmapHelper;

import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.base.activity.BaseActivity;
import me.tallaro.android.base.widget.banner.BannerCallBack;
import me.tallaro.android.base.widget.banner.BannerView;
import me.tallaro.android.secretaries.R;

public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    @BindView(R.id.banner_view)
    BannerView<Integer> mBannerView;
    @BindView(R.id.btn_complete)
    Button btnComplete;

    private List<Integer> mResId = new ArrayList<>();

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_guide;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mResId.add(R.mipmap.ic_guide_1);
        mResId.add(R.mipmap.ic_guide_2);
        mResId.add(R.mipmap.ic_guide_3);


        mBannerView.setup(mResId, new BannerCallBack.ImageListener<Integer>() {
            @Override
            public void display(Integer o, ImageView targetView) {
                showImage(o, targetView);
            }

            // The click callback is empty, so tapping a guide image does nothing.
            @Override
            public void onClick(Integer url, int pos, View view) {

            }

            public void showImage(Integer url, ImageView targetView) {
                // FIT_XY stretches each bitmap to fill the page and ignores its aspect ratio.
                targetView.setScaleType(ImageView.ScaleType.FIT_XY);
                targetView.setImageBitmap(BitmapHelper.readBitmap(GuideActivity.this, url));
            }
        });

        mBannerView.setOnPageChangeListener(this);
        mBannerView.setIndicatorVisible(false);


    }

    @Override
    public boolean needButterKnife() {
        return true;
    }

    @OnClick({R.id.btn_complete, R.id.tv_skip})
    public void onClick(View view) {
        startActivity(new Intent(this, MainActivity.class));
        finish();
        // Passing zero for both animations turns off the transition into MainActivity.
        overridePendingTransition(0, 0);

    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // With three images the last index is 2, so page 2 shows the button and pages 0 and 1 hide
        // it.
        btnComplete.setVisibility(position == mResId.size() - 1 ? View.VISIBLE : View.GONE);

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
