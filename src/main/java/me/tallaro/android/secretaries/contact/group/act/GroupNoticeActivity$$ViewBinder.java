/*
 * Finds each required view of a GroupNoticeActivity by id, casts it when the field has a widget
 * type, and stores it on the activity's fields. The rewrite button and the remove label also get
 * debounced click listeners that forward to the activity's onClick. unbind clears the same five
 * fields, so it pairs with an earlier bind.
 */
package me.tallaro.android.secretaries.contact.group.act;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.tallaro.android.secretaries.R;
import me.tallaro.fontmanager.widgets.FontButton;
import me.tallaro.fontmanager.widgets.FontTextView;

public class GroupNoticeActivity$$ViewBinder<T extends me.tallaro.android.secretaries.contact.group.act.GroupNoticeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.<FontTextView>castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.rl_no_notice, "field 'noNotice'");
    // noNotice and haveNotice are plain View fields, so they are stored without a cast.
    target.noNotice = view;
    view = finder.findRequiredView(source, R.id.sv_have_notice, "field 'haveNotice'");
    target.haveNotice = view;
    // This view backs both the btn field and the click handler, so the listener goes on the view
    // already found here rather than on a second lookup.
    view = finder.findRequiredView(source, R.id.btn_anew_edit, "field 'btn' and method 'onClick'");
    target.btn = finder.<FontButton>castView(view, R.id.btn_anew_edit, "field 'btn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_remove, "field 'remove' and method 'onClick'");
    target.remove = finder.<FontTextView>castView(view, R.id.tv_remove, "field 'remove'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.content = null;
    target.noNotice = null;
    target.haveNotice = null;
    target.btn = null;
    target.remove = null;
  }
}
