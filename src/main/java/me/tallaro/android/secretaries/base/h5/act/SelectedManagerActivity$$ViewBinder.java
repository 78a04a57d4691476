/*
 * Binds five views of a SelectedManagerActivity from the given source by resource id, casting each
 * into the matching target field, and forwards clicks on the confirm button to the target's
 * onClick. unbind clears the same five fields, so the activity must not use them afterwards.
 */
package me.tallaro.android.secretaries.base.h5.act;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.tallaro.android.secretaries.R;

public class SelectedManagerActivity$$ViewBinder<T extends SelectedManagerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_contact, "field 'mContactListView'");
    target.mContactListView = finder.castView(view, R.id.lv_contact, "field 'mContactListView'");
    view = finder.findRequiredView(source, R.id.id_letterview, "field 'mLetterListView'");
    target.mLetterListView = finder.castView(view, R.id.id_letterview, "field 'mLetterListView'");
    view = finder.findRequiredView(source, R.id.input_name, "field 'InName'");
    target.InName = finder.castView(view, R.id.input_name, "field 'InName'");
    view = finder.findRequiredView(source, R.id.person_number, "field 'person'");
    target.person = finder.castView(view, R.id.person_number, "field 'person'");
    // One lookup of the button serves both the field and the click listener, and the debouncing
    // wrapper drops repeated clicks that arrive in quick succession.
    view = finder.findRequiredView(source, R.id.btn_sure, "field 'sure' and method 'onClick'");
    target.sure = finder.castView(view, R.id.btn_sure, "field 'sure'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
  }

  /**
   * Only the field references are cleared; the listener set in bind stays attached to the view.
   */
  @Override public void unbind(T target) {
    target.mContactListView = null;
    target.mLetterListView = null;
    target.InName = null;
    target.person = null;
    target.sure = null;
  }
}
