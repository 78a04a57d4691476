/*
 * Binds the activity's views for ButterKnife: bind looks up four required views by id in the
 * source, casts each into the matching field of the target activity and routes debounced clicks on
 * the group row to the target's onClick. unbind clears the same four fields, so the activity's
 * view references are released.
 */
package me.tallaro.android.secretaries.contact.group.act;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.tallaro.android.secretaries.R;
import me.tallaro.fontmanager.widgets.FontEditText;
import me.tallaro.fontmanager.widgets.FontTextView;
import me.tallaro.widgets.LetterView;

public class CreateGroupMemberActivity$$ViewBinder<T extends me.tallaro.android.secretaries.contact.group.act.CreateGroupMemberActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The quoted string names the field in the error ButterKnife raises when the view id is not
    // found in the source.
    target.mContactListView = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.lv_contact, "field 'mContactListView'"), R.id.lv_contact, "field 'mContactListView'");
    target.mLetterListView = (LetterView) finder.castView((View) finder.findRequiredView(source, R.id.id_letterview, "field 'mLetterListView'"), R.id.id_letterview, "field 'mLetterListView'");
    target.InName = (FontEditText) finder.castView((View) finder.findRequiredView(source, R.id.input_name, "field 'InName'"), R.id.input_name, "field 'InName'");
    target.groupName = (FontTextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_one_group, "field 'groupName'"), R.id.tv_one_group, "field 'groupName'");
    View view;
    view = (View) finder.findRequiredView(source, R.id.ll_one_group, "method 'onClick'");
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled.
    view.setOnClickListener(new  DebouncingOnClickListener()  {
      @Override public void doClick(
        android.view.View clickedView
      ) {
        target.onClick(clickedView);
      }
    });
  }

  @Override public void unbind(T target) {
    target.mContactListView = null;
    target.mLetterListView = null;
    target.InName = null;
    target.groupName = null;
  }
}
