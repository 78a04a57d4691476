/*
 * Binds the two required switches of NewMessageNotifyActivity from the given source by view id and
 * casts each to its field's type. unbind sets both fields back to null.
 */
package me.tallaro.android.secretaries.mine.acts;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import me.tallaro.android.secretaries.R;

public class NewMessageNotifyActivity$$ViewBinder<T extends NewMessageNotifyActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing, so a layout
    // without either switch stops binding here.
    view = finder.findRequiredView(source, R.id.switch_new_message, "field 'switchNewMessage'");
    target.switchNewMessage = finder.castView(view, R.id.switch_new_message, "field 'switchNewMessage'");
    view = finder.findRequiredView(source, R.id.switch_message_detail, "field 'switchMessageDetail'");
    target.switchMessageDetail = finder.castView(view, R.id.switch_message_detail, "field 'switchMessageDetail'");
  }

  @Override public void unbind(T target) {
    target.switchNewMessage = null;
    target.switchMessageDetail = null;
  }
}
