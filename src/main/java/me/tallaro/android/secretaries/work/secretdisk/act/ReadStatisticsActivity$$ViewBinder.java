/*
 * Looks up the tab layout, pager, right icon and a selection view for ReadStatisticsActivity and
 * assigns them to its fields. Clicks on the back image are routed to the activity's onClick.
 * unbind nulls the four fields, but the click listener stays attached to the back view.
 */
package me.tallaro.android.secretaries.work.secretdisk.act;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.tallaro.android.secretaries.R;

public class ReadStatisticsActivity$$ViewBinder<T extends ReadStatisticsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'");
    target.tabLayout = (TabLayout) finder.castView(view, R.id.tab_layout, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = (ViewPager) finder.castView(view, R.id.view_pager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.img_right_icon, "field 'imgRightIcon'");
    target.imgRightIcon = (ImageView) finder.castView(view, R.id.img_right_icon, "field 'imgRightIcon'");
    // view_select is stored as a plain View with no cast, so any view type with that id is
    // accepted.
    view = finder.findRequiredView(source, R.id.view_select, "field 'view'");
    target.view = view;
    view = finder.findRequiredView(source, R.id.img_back, "method 'onClick'");
    // DebouncingOnClickListener ignores further clicks until its posted reset has run, so a fast
    // double tap on back reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tabLayout = null;
    target.viewPager = null;
    target.imgRightIcon = null;
    target.view = null;
  }
}
