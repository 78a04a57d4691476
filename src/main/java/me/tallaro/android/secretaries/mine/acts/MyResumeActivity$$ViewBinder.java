/*
 * Binds MyResumeActivity's online-resume entry, as a plain View, and its completion text to the
 * views found by id. Clicks on the entry go through a debouncing listener to the activity's
 * onClick. unbind nulls both fields.
 */
package me.tallaro.android.secretaries.mine.acts;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.tallaro.android.secretaries.R;
import me.tallaro.fontmanager.widgets.FontTextView;

public class MyResumeActivity$$ViewBinder<T extends MyResumeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.input_OnLineResume, "field 'inOnLineResume' and method 'onClick'");
    // No cast is needed here because the field is declared as View.
    target.inOnLineResume = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_finish_degree, "field 'tvFinishDegree'");
    target.tvFinishDegree = finder.castView(view, R.id.tv_finish_degree, "field 'tvFinishDegree'");
  }

  @Override public void unbind(T target) {
    target.inOnLineResume = null;
    target.tvFinishDegree = null;
  }
}
