/*
 * Wires the staff-picker screen's views into its fields and sends confirm-button taps to the
 * screen's onClick, then clears those fields again on unbind. bind looks up each required view by
 * id, casts it into the matching target field, and attaches a click listener to the confirm
 * button; unbind nulls the same five fields.
 */
package me.tallaro.android.secretaries.base.h5.act;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.tallaro.android.secretaries.R;
import me.tallaro.fontmanager.widgets.FontButton;
import me.tallaro.fontmanager.widgets.FontEditText;
import me.tallaro.fontmanager.widgets.FontTextView;
import me.tallaro.widgets.LetterView;

public class SelectedAddStaffsActivity$$ViewBinder<T extends SelectedAddStaffsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string passed with each lookup is what the finder reports if that id is
    // missing from the source.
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
    // A debouncing listener drops taps that arrive in quick succession, so rapid repeated presses
    // of confirm do not each reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // These must match the fields set in bind, so the activity no longer holds its views after
    // unbinding.
    target.mContactListView = null;
    target.mLetterListView = null;
    target.InName = null;
    target.person = null;
    target.sure = null;
  }
}
