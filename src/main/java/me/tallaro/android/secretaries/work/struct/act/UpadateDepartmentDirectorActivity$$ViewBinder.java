/*
 * Wires UpadateDepartmentDirectorActivity's contact list, letter index, count label and confirm
 * button into its fields, and nulls the same four fields in unbind. Only the confirm button gets a
 * click listener; it debounces taps and forwards them to target.onClick, which branches on the
 * view id.
 */
package me.tallaro.android.secretaries.work.struct.act;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.tallaro.android.secretaries.R;

// Generated code from Butter Knife. Do not modify!
public class UpadateDepartmentDirectorActivity$$ViewBinder<T extends me.tallaro.android.secretaries.work.struct.act.UpadateDepartmentDirectorActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_contact, "field 'mContactListView'");
    target.mContactListView = finder.castView(view, R.id.lv_contact, "field 'mContactListView'");
    view = finder.findRequiredView(source, R.id.id_letterview, "field 'mLetterListView'");
    target.mLetterListView = finder.castView(view, R.id.id_letterview, "field 'mLetterListView'");
    view = finder.findRequiredView(source, R.id.person_number, "field 'person'");
    target.person = finder.castView(view, R.id.person_number, "field 'person'");
    // The description names both the field and the click method, since this one view serves both
    // bindings.
    view = finder.findRequiredView(source, R.id.btn_sure, "field 'sure' and method 'onClick'");
    target.sure = finder.castView(view, R.id.btn_sure, "field 'sure'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * After this the target's four view fields are null; the listener set in bind stays on the
   * button.
   */
  @Override public void unbind(T target) {
    target.mContactListView = null;
    target.mLetterListView = null;
    target.person = null;
    target.sure = null;
  }
}
