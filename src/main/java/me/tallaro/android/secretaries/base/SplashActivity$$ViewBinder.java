/*
 * Looks up the splash ad image and skip label by id, casts them into SplashActivity's fields and
 * attaches a debounced click listener to the skip label that calls the activity's onClick; unbind
 * nulls both fields.
 */
package me.tallaro.android.secretaries.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.tallaro.android.secretaries.R;

public class SplashActivity$$ViewBinder<T extends SplashActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_adv, "field 'ivAdv'");
    target.ivAdv = finder.castView(view, R.id.iv_adv, "field 'ivAdv'");
    // Both views are required, so a layout without either id fails at bind time rather than later.
    view = finder.findRequiredView(source, R.id.tv_skip, "field 'tvSkip' and method 'onClick'");
    target.tvSkip = finder.castView(view, R.id.tv_skip, "field 'tvSkip'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick();
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.ivAdv = null;
    target.tvSkip = null;
  }
}
