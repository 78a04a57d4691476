package me.tallaro.android.base.widget.lazy;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * A pager whose pages are made when they are first shown; with a LazyFragmentPagerAdapter, a
 * fragment marked Laziable is not made ahead for the pages beside the current one.
 */
public class LazyViewPager extends ViewPager {

    public LazyViewPager(Context context) {
        super(context);
    }

    public LazyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
