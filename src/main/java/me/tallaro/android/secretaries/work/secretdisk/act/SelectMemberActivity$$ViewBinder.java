/*
 * Attaches a SelectMemberActivity to its layout. bind finds the contact list, the letter index bar
 * and the name input by id and stores each one in its field, reporting the quoted field name if a
 * view is missing. unbind nulls the same fields.
 */
package me.tallaro.android.secretaries.work.secretdisk.act;

import butterknife.ButterKnife;

import me.tallaro.android.secretaries.R;

/**
 * Compiler-generated class to use with ButterKnife. 
 * Do not modify!
 */
public class SelectMemberActivity$$ViewBinder<T extends me.tallaro.android.secretaries.work.secretdisk.act.SelectMemberActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mContactListView = finder.castView((android.widget.ListView) finder.findRequiredView(source, R.id.lv_contact, "field 'mContactListView'"), R.id.lv_contact, "field 'mContactListView'");
    target.mLetterListView = finder.castView((me.tallaro.widgets.LetterView) finder.findRequiredView(source, R.id.id_letterview, "field 'mLetterListView'"), R.id.id_letterview, "field 'mLetterListView'");
    target.InName = finder.castView((me.tallaro.fontmanager.widgets.FontEditText) finder.findRequiredView(source, R.id.input_name, "field 'InName'"), R.id.input_name, "field 'InName'");
  }

  /**
   * This must clear exactly the fields that bind sets, so a view added to bind needs a matching
   * line here.
   */
  @Override public void unbind(T target) {
    target.mContactListView = null;
    target.mLetterListView = null;
    target.InName = null;
  }
}
