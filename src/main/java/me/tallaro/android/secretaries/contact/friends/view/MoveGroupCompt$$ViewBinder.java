/*
 * Binds MoveGroupCompt's selection mark and group-name text by id with the ButterKnife Finder,
 * which fails with the quoted field name when a view is missing or mistyped. unbind sets both
 * fields to null.
 */
package me.tallaro.android.secretaries.contact.friends.view;

import android.view.View;

import butterknife.ButterKnife;

import me.tallaro.android.secretaries.R;

public class MoveGroupCompt$$ViewBinder<T extends MoveGroupCompt> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_select, "field 'ivSelect'");
    target.ivSelect = finder.castView(view, R.id.iv_select, "field 'ivSelect'");
    // The field tvName is bound to the tv_group_name id, matching the @Bind annotation on that
    // field.
    view = finder.findRequiredView(source, R.id.tv_group_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_group_name, "field 'tvName'");
  }

  @Override
  public void unbind(T target) {
    target.ivSelect = null;
    target.tvName = null;
  }
}
