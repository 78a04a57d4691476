/*
 * Binds lv_file and file_size of SelectedGroupFileActivity's layout to its fields, and sends taps
 * on btn_sure through a debouncing listener to target.onClick. The button is not kept in a field,
 * so unbind clears only the two fields.
 */
package me.tallaro.android.secretaries.contact.group.act;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.tallaro.android.secretaries.R;
import me.tallaro.fontmanager.widgets.FontTextView;

public class SelectedGroupFileActivity$$ViewBinder<T extends SelectedGroupFileActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.listView = finder.castView((View) finder.findRequiredView(source, R.id.lv_file, "field 'listView'"), R.id.lv_file, "field 'listView'");
    target.fileSize = finder.castView((View) finder.findRequiredView(source, R.id.file_size, "field 'fileSize'"), R.id.file_size, "field 'fileSize'");
    // The button is looked up only to attach the listener, which folds rapid repeat taps into one.
    view = finder.findRequiredView(source, R.id.btn_sure, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.listView = null;
    target.fileSize = null;
  }
}
