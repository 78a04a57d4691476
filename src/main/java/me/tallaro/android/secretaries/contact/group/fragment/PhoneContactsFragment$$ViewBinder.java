/*
 * Binds the fragment's contact list, letter bar and search field to their layout views by ID, and
 * clears those fields on unbind. The binder only writes into the target's fields, so the fragment
 * must already have inflated its layout when bind runs.
 */
package me.tallaro.android.secretaries.contact.group.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import me.tallaro.android.secretaries.R;
import me.tallaro.fontmanager.widgets.FontEditText;
import me.tallaro.widgets.LetterView;

public class PhoneContactsFragment$$ViewBinder<T extends PhoneContactsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at bind time if the ID is absent, so a layout missing any of these
    // three views breaks binding at once rather than later.
    view = (View) finder.findRequiredView(source, R.id.lv_contact, "field 'mContactListView'");
    target.mContactListView = (ListView) finder.castView(view, R.id.lv_contact, "field 'mContactListView'");
    view = (View) finder.findRequiredView(source, R.id.id_letterview, "field 'mLetterListView'");
    target.mLetterListView = (LetterView) finder.castView(view, R.id.id_letterview, "field 'mLetterListView'");
    view = (View) finder.findRequiredView(source, R.id.input_name, "field 'InName'");
    target.InName = (FontEditText) finder.castView(view, R.id.input_name, "field 'InName'");
  }

  @Override
  public void unbind(T target) {
    // Dropping these references on unbind keeps the binder from holding the fragment's destroyed
    // views.
    target.mContactListView = null;
    target.mLetterListView = null;
    target.InName = null;
  }
}
