/*
 * Connects the version screen's back view to its fragment: bind finds R.id.version_back in the
 * source and forwards debounced clicks to the fragment's onClick, while unbind has no fields to
 * clear.
 */
package me.tallaro.android.secretaries.work.index;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.tallaro.android.secretaries.R;

public class WorkFragmentVersion$$ViewBinder<T extends WorkFragmentVersion> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.version_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
  }
}
