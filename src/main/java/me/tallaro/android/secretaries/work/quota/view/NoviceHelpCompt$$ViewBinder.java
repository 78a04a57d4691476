/*
 * Finds the required tv_name view in source and stores it in the target's tvName, with ButterKnife
 * reporting an error if the layout lacks it; unbind sets tvName back to null.
 */
package me.tallaro.android.secretaries.work.quota.view;

import android.view.View;

import butterknife.ButterKnife;

import me.tallaro.android.secretaries.R;

public class NoviceHelpCompt$$ViewBinder<T extends NoviceHelpCompt> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
  }

  @Override public void unbind(T target) {
    target.tvName = null;
  }
}
