/*
 * Wires ContactMoreCompt's icon and label views to the ids iv_logo and tv_name on bind. On unbind
 * it nulls them again, so the views can be released.
 */
package me.tallaro.android.secretaries.contact.friends.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import me.tallaro.android.secretaries.R;
import me.tallaro.fontmanager.widgets.FontTextView;

/**
 * Auto-generated file.  Do not modify.
 */
public class ContactMoreCompt$$ViewBinder<T extends me.tallaro.android.secretaries.contact.friends.view.ContactMoreCompt> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup fails when the id is missing, rather than leaving the field null.
    view = finder.findRequiredView(source, R.id.iv_logo, "field 'ivLogo'");
    target.ivLogo = finder.<ImageView>castView(view, R.id.iv_logo, "field 'ivLogo'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.<FontTextView>castView(view, R.id.tv_name, "field 'tvName'");
  }

  @Override
  public void unbind(T target) {
    target.ivLogo = null;
    target.tvName = null;
  }
}
