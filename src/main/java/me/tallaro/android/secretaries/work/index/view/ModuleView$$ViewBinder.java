/*
 * Connects a ModuleView's three fields to views found by resource id in the source: one image view
 * and two text views. bind looks each view up as required and casts it to the field's type,
 * passing a field description that ButterKnife reports if the lookup or cast fails. unbind nulls
 * the same three fields so the target no longer holds the views.
 */
package me.tallaro.android.secretaries.work.index.view;

import android.view.View;

import butterknife.ButterKnife;

import me.tallaro.android.secretaries.R;

public class ModuleView$$ViewBinder<T extends ModuleView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_module, "field 'ivModule'");
    target.ivModule = finder.castView(view, R.id.iv_module, "field 'ivModule'");
    view = finder.findRequiredView(source, R.id.tv_module, "field 'tvModule'");
    target.tvModule = finder.castView(view, R.id.tv_module, "field 'tvModule'");
    view = finder.findRequiredView(source, R.id.tv_unread, "field 'tvUnread'");
    target.tvUnread = finder.castView(view, R.id.tv_unread, "field 'tvUnread'");
  }

  @Override public void unbind(T target) {
    target.ivModule = null;
    target.tvModule = null;
    target.tvUnread = null;
  }
}
