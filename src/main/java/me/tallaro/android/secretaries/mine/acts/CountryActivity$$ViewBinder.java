/*
 * Binds the country list, the floating title strip and its text view to the activity's fields by
 * view id. Binding fails with a message naming the field if any of the three views is missing.
 * Unbind nulls the same three fields, so the activity keeps no view references after it.
 */
package me.tallaro.android.secretaries.mine.acts;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import me.tallaro.android.secretaries.R;

public class CountryActivity$$ViewBinder<T extends me.tallaro.android.secretaries.mine.acts.CountryActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mLvCountry = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.lv_country, "field 'mLvCountry'"), R.id.lv_country, "field 'mLvCountry'");
    target.mTitleLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_title_layout, "field 'mTitleLayout'"), R.id.ll_title_layout, "field 'mTitleLayout'");
    target.mTvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_indicator, "field 'mTvTitle'"), R.id.tv_indicator, "field 'mTvTitle'");
  }

  @Override
  public void unbind(T target) {
    target.mLvCountry = null;
    target.mTitleLayout = null;
    target.mTvTitle = null;
  }
}
