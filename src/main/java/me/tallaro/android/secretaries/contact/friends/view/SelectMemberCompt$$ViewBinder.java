/*
 * Copies four views from the inflated SelectMemberCompt layout into its fields and nulls them on
 * unbind. Each id is found with findRequiredView and cast to the field's type, so a missing or
 * mistyped view fails at bind time.
 */
package me.tallaro.android.secretaries.contact.friends.view;

import android.view.View;
import android.widget.CheckBox;

import butterknife.ButterKnife;

import me.tallaro.android.secretaries.R;
import me.tallaro.fontmanager.widgets.FontTextView;
import me.tallaro.widgets.autofittextview.AutofitTextView;

public class SelectMemberCompt$$ViewBinder<T extends SelectMemberCompt> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.contact_icon_id, "field 'contactIconId'");
    target.contactIconId = (AutofitTextView) finder.castView(view, R.id.contact_icon_id, "field 'contactIconId'");
    view = finder.findRequiredView(source, R.id.contact_title, "field 'contactTitle'");
    target.contactTitle = (FontTextView) finder.castView(view, R.id.contact_title, "field 'contactTitle'");
    view = finder.findRequiredView(source, R.id.contact_phone_num, "field 'contactPhoneNum'");
    target.contactPhoneNum = (FontTextView) finder.castView(view, R.id.contact_phone_num, "field 'contactPhoneNum'");
    // The select_box id binds to the field named box, so this field's name does not follow its id.
    view = finder.findRequiredView(source, R.id.select_box, "field 'box'");
    target.box = (CheckBox) finder.castView(view, R.id.select_box, "field 'box'");
  }

  /**
   * Clears every field that bind set, leaving the component with no view references.
   */
  @Override public void unbind(T target) {
    target.contactIconId = null;
    target.contactTitle = null;
    target.contactPhoneNum = null;
    target.box = null;
  }
}
