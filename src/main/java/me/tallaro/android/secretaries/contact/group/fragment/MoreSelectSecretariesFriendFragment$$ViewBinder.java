/*
 * ButterKnife binder that looks up the contact list, the letter sidebar and the name input by id,
 * casts each to its field type and assigns it; findRequiredView fails if any is missing from the
 * layout. unbind nulls all three fields so the fragment keeps no views after teardown.
 */
package me.tallaro.android.secretaries.contact.group.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import me.tallaro.android.secretaries.R;
import me.tallaro.fontmanager.widgets.FontEditText;
import me.tallaro.widgets.LetterView;

public class MoreSelectSecretariesFriendFragment$$ViewBinder<T extends MoreSelectSecretariesFriendFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_contact, "field 'mContactListView'");
    target.mContactListView = finder.<ListView>castView(view, R.id.lv_contact, "field 'mContactListView'");
    view = finder.findRequiredView(source, R.id.id_letterview, "field 'mLetterListView'");
    target.mLetterListView = finder.<LetterView>castView(view, R.id.id_letterview, "field 'mLetterListView'");
    view = finder.findRequiredView(source, R.id.input_name, "field 'InName'");
    target.InName = finder.<FontEditText>castView(view, R.id.input_name, "field 'InName'");
  }

  @Override
  public void unbind(T target) {
    target.mContactListView = null;
    target.mLetterListView = null;
    target.InName = null;
  }
}
