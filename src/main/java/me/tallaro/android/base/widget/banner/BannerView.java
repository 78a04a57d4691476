/*
 * Shows one image page per item in a ViewPager, with a row of round dots at the bottom marking the
 * item shown. setup copies the items, builds the dots and sets a new adapter; pageCount, firstPage
 * and toItemPosition let a subclass give the pager more pages than items. The pager's page
 * listener maps each selected page to an item and recolours the dots. The adapter makes an
 * ImageView per page and hands it to the listener to fill and to answer clicks.
 */
package me.tallaro.android.base.widget.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import me.tallaro.android.base.widget.autolayout.utils.AutoLayoutUtils;

/**
 * Pages of images, one per item, swiped sideways, with a row of dots for the page shown. The
 * listener puts each item into its page's image and answers clicks.
 */
public class BannerView<T> extends FrameLayout {

    protected final ViewPager viewPager;
    protected final LinearLayout indicator;
    protected int indicatorSelectedColor = Color.WHITE;
    protected int indicatorNormalColor = Color.argb(0x80, 0xFF, 0xFF, 0xFF);
    protected final List<T> items = new ArrayList<>();
    protected BannerCallBack.ImageListener<T> imageListener;
    /**
     * At most one outside listener is kept, so setting another removes the one before.
     */
    private ViewPager.OnPageChangeListener onPageChangeListener;

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        indicator.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // Keeps the dots 20 design units above the bottom edge.
        lp.bottomMargin = AutoLayoutUtils.scale(20);
        addView(indicator, lp);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Pages are mapped back to items so a cyclic banner's copies light the right dot.
                updateIndicator(toItemPosition(position));
            }
        });
    }

    public void setup(List<T> data, BannerCallBack.ImageListener<T> listener) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        imageListener = listener;
        // The dots are built before the adapter, and the first page shown maps to item 0 in both
        // the base class and the cyclic subclass, hence updateIndicator(0).
        buildIndicator();
        viewPager.setAdapter(new BannerAdapter());
        viewPager.setCurrentItem(firstPage(), false);
        updateIndicator(0);
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        if (onPageChangeListener != null) {
            viewPager.removeOnPageChangeListener(onPageChangeListener);
        }
        onPageChangeListener = listener;
        if (listener != null) {
            viewPager.addOnPageChangeListener(listener);
        }
    }

    public void setIndicatorVisible(boolean visible) {
        indicator.setVisibility(visible ? VISIBLE : GONE);
    }

    /** The number of pages the pager has; a cyclic banner has many more than items. */
    protected int pageCount() {
        return items.size();
    }

    protected int firstPage() {
        return 0;
    }

    protected int toItemPosition(int page) {
        // For example, page 2503 with 5 items shows item 3; with no items this gives 0.
        return items.isEmpty() ? 0 : page % items.size();
    }

    private void buildIndicator() {
        indicator.removeAllViews();
        int size = AutoLayoutUtils.scale(12);
        // The loop runs only when there is more than one item, so a single item gets no dots.
        for (int i = 0; i < items.size() && items.size() > 1; i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            // Each dot is 12 design units wide with half that on each side, so dots sit one
            // dot-width apart.
            lp.leftMargin = lp.rightMargin = size / 2;
            indicator.addView(dot, lp);
        }
    }

    private void updateIndicator(int selected) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            // Each dot gets a new oval drawable in its colour on every update.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == selected ? indicatorSelectedColor : indicatorNormalColor);
            indicator.getChildAt(i).setBackground(dot);
        }
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pageCount();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page's key object is its ImageView itself.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int page) {
            final int position = toItemPosition(page);
            // With no items pageCount is 0, so the pager asks for no page and this get is not
            // reached.
            final T item = items.get(position);
            final ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            if (imageListener != null) {
                imageListener.display(item, imageView);
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reports the item position, not the pager page, together with the page's
                        // view.
                        imageListener.onClick(item, position, imageView);
                    }
                });
            }
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
