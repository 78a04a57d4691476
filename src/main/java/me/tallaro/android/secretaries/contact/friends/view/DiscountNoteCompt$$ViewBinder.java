/*
 * Binds DiscountNoteCompt's title text and list view by id through the ButterKnife Finder, failing
 * with the quoted field name if either is missing or of the wrong type. unbind sets both fields
 * back to null.
 */
package me.tallaro.android.secretaries.contact.friends.view;

import android.view.View;

import butterknife.ButterKnife;

import me.tallaro.android.secretaries.R;

public class DiscountNoteCompt$$ViewBinder<T extends DiscountNoteCompt> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_state, "field 'tvState'");
    target.tvState = finder.castView(view, R.id.tv_state, "field 'tvState'");
    view = finder.findRequiredView(source, R.id.rl_content, "field 'rlContent'");
    target.rlContent = finder.castView(view, R.id.rl_content, "field 'rlContent'");
  }

  @Override
  public void unbind(T target) {
    // Clearing both fields drops the target's references to its views.
    target.tvState = null;
    target.rlContent = null;
  }
}
