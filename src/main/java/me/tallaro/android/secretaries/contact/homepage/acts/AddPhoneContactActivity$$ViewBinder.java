/*
 * Connects the three views that the phone-contact screen declares with @Bind to the views in its
 * layout, and clears them again on unbind. Each lookup is required, so a layout without one of
 * these ids fails during binding instead of leaving a null field.
 */
package me.tallaro.android.secretaries.contact.homepage.acts;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import me.tallaro.android.secretaries.R;
import me.tallaro.fontmanager.widgets.FontEditText;
import me.tallaro.widgets.LetterView;

public class AddPhoneContactActivity$$ViewBinder<T extends AddPhoneContactActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is found by id and then cast to the field's declared type; the quoted text names the
   * field in any failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_contact, "field 'mContactListView'");
    target.mContactListView = finder.castView(view, R.id.lv_contact, "field 'mContactListView'");
    view = finder.findRequiredView(source, R.id.id_letterview, "field 'mLetterListView'");
    target.mLetterListView = finder.castView(view, R.id.id_letterview, "field 'mLetterListView'");
    view = finder.findRequiredView(source, R.id.input_name, "field 'InName'");
    target.InName = finder.castView(view, R.id.input_name, "field 'InName'");
  }

  @Override public void unbind(T target) {
    target.mContactListView = null;
    target.mLetterListView = null;
    target.InName = null;
  }
}
