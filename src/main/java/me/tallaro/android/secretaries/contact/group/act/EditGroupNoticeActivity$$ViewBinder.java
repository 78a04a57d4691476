/*
 * Connects EditGroupNoticeActivity to its layout: bind stores the input layout and save button in
 * the activity's fields and routes debounced save clicks to the activity's onClick; unbind clears
 * both fields.
 */
package me.tallaro.android.secretaries.contact.group.act;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.tallaro.android.secretaries.R;
import me.tallaro.fontmanager.widgets.FontButton;
import me.tallaro.widgets.InputLayout;

public class EditGroupNoticeActivity$$ViewBinder<T extends EditGroupNoticeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.il_input_character, "field 'input'");
    target.input = finder.castView(view, R.id.il_input_character, "field 'input'");
    // One lookup serves both the save field and its click listener, so the description names both
    // uses in the failure message if btn_save is missing.
    view = finder.findRequiredView(source, R.id.btn_save, "field 'save' and method 'onClick'");
    target.save = finder.castView(view, R.id.btn_save, "field 'save'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.input = null;
    target.save = null;
  }
}
