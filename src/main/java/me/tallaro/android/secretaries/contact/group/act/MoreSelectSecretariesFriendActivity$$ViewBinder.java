/*
 * Binds the activity's five view fields from their layout IDs and routes taps on the confirm
 * button to the activity's onClick. unbind clears the same fields so the target stops holding the
 * views.
 */
package me.tallaro.android.secretaries.contact.group.act;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.tallaro.android.secretaries.R;
import me.tallaro.fontmanager.widgets.FontButton;
import me.tallaro.fontmanager.widgets.FontEditText;
import me.tallaro.fontmanager.widgets.FontTextView;
import me.tallaro.widgets.LetterView;

public class MoreSelectSecretariesFriendActivity$$ViewBinder<T extends MoreSelectSecretariesFriendActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup fails with the quoted description if the ID is absent from the source,
    // and castView converts the found View to the field's declared type.
    view = finder.findRequiredView(source, R.id.lv_contact, "field 'mContactListView'");
    target.mContactListView = finder.castView(view, R.id.lv_contact, "field 'mContactListView'");
    view = finder.findRequiredView(source, R.id.id_letterview, "field 'mLetterListView'");
    target.mLetterListView = finder.castView(view, R.id.id_letterview, "field 'mLetterListView'");
    view = finder.findRequiredView(source, R.id.input_name, "field 'InName'");
    target.InName = finder.castView(view, R.id.input_name, "field 'InName'");
    view = finder.findRequiredView(source, R.id.person_number, "field 'person'");
    target.person = finder.castView(view, R.id.person_number, "field 'person'");
    view = finder.findRequiredView(source, R.id.btn_sure, "field 'sure' and method 'onClick'");
    target.sure = finder.castView(view, R.id.btn_sure, "field 'sure'");
    // The debouncing listener forwards a tap to target.onClick, so taps arriving in quick
    // succession are not each passed on to the save path.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mContactListView = null;
    target.mLetterListView = null;
    target.InName = null;
    target.person = null;
    target.sure = null;
  }
}
