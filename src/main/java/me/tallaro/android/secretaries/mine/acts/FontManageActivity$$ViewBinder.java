/*
 * Binds FontManageActivity's range slider field to the view found by id in the source. unbind
 * clears the field so the activity drops its reference to the view.
 */
package me.tallaro.android.secretaries.mine.acts;

import android.view.View;

import butterknife.ButterKnife;

import me.tallaro.android.secretaries.R;
import me.tallaro.widgets.RangeSliderView;

public class FontManageActivity$$ViewBinder<T extends FontManageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.range_slider_view, "field 'mRangeSliderView'");
    target.mRangeSliderView = finder.castView(view, R.id.range_slider_view, "field 'mRangeSliderView'");
  }

  @Override public void unbind(T target) {
    target.mRangeSliderView = null;
  }
}
