/*
 * Binds the three @Bind views of SinglePhoneContactsActivity. For each id, ButterKnife's Finder
 * finds the required view in source, reporting the quoted field name if it is missing. castView
 * then stores the view in the target field.
 */
package me.tallaro.android.secretaries.contact.friends.act;

import android.view.View;

import butterknife.ButterKnife;

import me.tallaro.android.secretaries.R;

public class SinglePhoneContactsActivity$$ViewBinder<T extends me.tallaro.android.secretaries.contact.friends.act.SinglePhoneContactsActivity>
	implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_contact, "field 'mContactListView'");
    target.mContactListView = finder.castView(view, R.id.lv_contact, "field 'mContactListView'");
    view = finder.findRequiredView(source, R.id.id_letterview, "field 'mLetterListView'");
    target.mLetterListView = finder.castView(view, R.id.id_letterview, "field 'mLetterListView'");
    view = finder.findRequiredView(source, R.id.input_name, "field 'InName'");
    target.InName = finder.castView(view, R.id.input_name, "field 'InName'");
  }

  /**
   * Releases the same three view references set in bind; keep both methods in step when fields
   * change.
   */
  @Override public void unbind(T target) {
    target.mContactListView = null;
    target.mLetterListView = null;
    target.InName = null;
  }
}
