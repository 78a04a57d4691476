/*
 * Wires three views of the friend picker into fields: the lv_contact list, the id_letterview
 * letter index and the input_name search box. bind looks up each view as required, so a missing id
 * fails with the quoted field name, then casts it to the field's declared type. unbind nulls all
 * three so the activity no longer references the views after unbinding.
 */
package me.tallaro.android.secretaries.contact.friends.act;

import android.view.View;

import butterknife.ButterKnife;

import me.tallaro.android.secretaries.R;

public class SelectSecretariesFriendActivity$$ViewBinder<T extends SelectSecretariesFriendActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_contact, "field 'mContactListView'");
    target.mContactListView = finder.castView(view, R.id.lv_contact, "field 'mContactListView'");
    view = finder.findRequiredView(source, R.id.id_letterview, "field 'mLetterListView'");
    target.mLetterListView = finder.castView(view, R.id.id_letterview, "field 'mLetterListView'");
    view = finder.findRequiredView(source, R.id.input_name, "field 'InName'");
    target.InName = finder.castView(view, R.id.input_name, "field 'InName'");
  }

  @Override
  public void unbind(T target) {
    target.mContactListView = null;
    target.mLetterListView = null;
    target.InName = null;
  }
}
