/*
 * Binds CheckMessageActivity's name input and phone-add image to their fields by id, failing if
 * either is absent; unbind clears both fields.
 */
package me.tallaro.android.secretaries.work.struct.act;

import android.view.View;

import butterknife.ButterKnife;

import me.tallaro.android.secretaries.R;

// Generated code from Butter Knife. Do not modify!
public class CheckMessageActivity$$ViewBinder<T extends CheckMessageActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * This binder attaches no click listeners, only field references.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.in_all_name, "field 'inName'");
    target.inName = finder.castView(view, R.id.in_all_name, "field 'inName'");
    view = finder.findRequiredView(source, R.id.image_phone_add, "field 'phoneAdd'");
    target.phoneAdd = finder.castView(view, R.id.image_phone_add, "field 'phoneAdd'");
  }

  @Override public void unbind(T target) {
    target.inName = null;
    target.phoneAdd = null;
  }
}
