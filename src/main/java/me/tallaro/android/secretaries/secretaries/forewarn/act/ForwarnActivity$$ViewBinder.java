/*
 * Hooks the back button of a ForwarnActivity to its onClick through ButterKnife's debouncing
 * listener. The lookup fails if iv_back is missing, and unbind has nothing to clear because no
 * field is stored.
 */
package me.tallaro.android.secretaries.secretaries.forewarn.act;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.tallaro.android.secretaries.R;

public class ForwarnActivity$$ViewBinder<T extends ForwarnActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
  }
}
