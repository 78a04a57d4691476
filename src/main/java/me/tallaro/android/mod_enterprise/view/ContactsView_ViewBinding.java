/*
 * Binds ContactsView's three input fields to their views by id and nulls them again on unbind.
 */
package me.tallaro.android.mod_enterprise.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.tallaro.android.base.view.InputLayoutRatingCompt;
import me.tallaro.android.mod_enterprise.R;

public class ContactsView_ViewBinding implements Unbinder {
  private ContactsView target;

  @UiThread
  public ContactsView_ViewBinding(ContactsView target, View source) {
    this.target = target;

    // Each lookup throws when the layout lacks the id or the view there has another type.
    target.inputContactsName = Utils.findRequiredViewAsType(source, R.id.input_contacts_name, "field 'inputContactsName'", InputLayoutRatingCompt.class);
    target.inputContactsPhone = Utils.findRequiredViewAsType(source, R.id.input_contacts_phone, "field 'inputContactsPhone'", InputLayoutRatingCompt.class);
    target.inputContactsEmail = Utils.findRequiredViewAsType(source, R.id.input_contacts_email, "field 'inputContactsEmail'", InputLayoutRatingCompt.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactsView target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the view's getters return empty strings instead of reading the fields.
    target.inputContactsName = null;
    target.inputContactsPhone = null;
    target.inputContactsEmail = null;
  }
}
