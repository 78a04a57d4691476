/*
 * Full-screen image browser. The intent supplies a list of URLs and a start index, a ViewPager
 * pages through them, and tapping a photo closes the screen. SamplePagerAdapter inflates one page
 * per position and loads its URL into a zoomable PhotoView through BitmapLoader. It keeps the live
 * PhotoViews in viewPagerViews, adding them on instantiate and removing them on destroy. The
 * page-change callbacks are registered but empty.
 */
package me.tallaro.android.secretaries.common;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.common.utils.bitmap.BitmapLoader;
import me.tallaro.widgets.banner.IndicatorTextView;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class MultiPhotoViewActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {

    public static final String EXTRA_IMAGE_URL = "extra_image_url";
    public static final String EXTRA_IMAGE_SELECT_INDEX = "extra_image_select_index";

    private IndicatorTextView mIndicator;
    private SamplePagerAdapter mAdapter;
    private List<PhotoView> viewPagerViews;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the URL list is missing or empty, a toast is shown and finish() is requested.
        if (!hasUrlArgs()){
            ToastUtils.show(this,"无效的图片地址参数!");
            finish();
        }
        setContentView(R.layout.activity_multi_photo_view);
        MyViewPager mViewPager = (MyViewPager) findViewById(R.id.view_pager);
        setupViewPager(mViewPager,getIntent().getStringArrayListExtra(EXTRA_IMAGE_URL));
        mViewPager.addOnPageChangeListener(this);
        // The start index defaults to 0 when the extra is absent.
        mViewPager.setCurrentItem(getIntent().getIntExtra(EXTRA_IMAGE_SELECT_INDEX,0));
    }

    /**
     * Returns false both when the extra is missing and when the list is empty.
     */
    private boolean hasUrlArgs() {
        ArrayList<String> args = getIntent().getStringArrayListExtra(EXTRA_IMAGE_URL);
        return args != null && args.size() != 0;
    }

    private void setupViewPager(ViewPager viewPager,ArrayList<String> imageUrls) {
        mAdapter = new SamplePagerAdapter(imageUrls);
        viewPager.setAdapter(mAdapter);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Creates pages on demand from the URL list it holds; the returned page view also serves as
     * the key object.
     */
    class SamplePagerAdapter extends PagerAdapter {

        private List<String> imageUrls;

        public SamplePagerAdapter(List<String> imageUrls) {
            this.imageUrls = imageUrls;
        }

        @Override
        public int getCount() {
            // A null list yields zero pages.
            return imageUrls !=null? imageUrls.size():0;
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            // The page is inflated without a parent and then added to the container at full size,
            // because instantiateItem must attach its own view.
            View view = getLayoutInflater().inflate(R.layout.ui_browser_photoview, null);
            PhotoView photoView= (PhotoView) view.findViewById(R.id.siv_small_img);
            container.addView(view, LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            BitmapLoader.load(photoView, imageUrls.get(position));
            if (viewPagerViews==null)
                viewPagerViews=new ArrayList<>();
            // Every instantiated page is appended here; destroyItem removes it again.
            viewPagerViews.add(photoView);
            photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    finish();
                }
            });
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
            // Looks up the PhotoView inside the page view, so the same instance added in
            // instantiateItem is removed from the list.
            viewPagerViews.remove(((View) object).findViewById(R.id.siv_small_img));
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity works because instantiateItem returns the page view itself as the key.
            return view == object;
        }
    }

}
