/*
 * Wires CompanyInfoCompt's title and content text views to the ids tv_title and tv_content on
 * bind. On unbind it sets both to null, so the views can be released.
 */
package me.tallaro.android.secretaries.contact.friends.view;

import android.view.View;

import butterknife.ButterKnife;

import me.tallaro.android.secretaries.R;
import me.tallaro.fontmanager.widgets.FontTextView;

/**
 * Auto-generated file.  Do not modify.
 */
public class CompanyInfoCompt$$ViewBinder<T extends me.tallaro.android.secretaries.contact.friends.view.CompanyInfoCompt> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The lookup is required, so a layout without tv_title or tv_content makes bind fail instead
    // of leaving a field null.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.<FontTextView>castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.<FontTextView>castView(view, R.id.tv_content, "field 'tvContent'");
  }

  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.tvContent = null;
  }
}
