/*
 * Wires the views of GroupManagerActivity. bind looks up the required list view by id, casts it
 * and stores it in mListGroup. It also attaches a debounced click listener to the add-group
 * layout, which forwards each click to the activity's onClick. unbind clears the field.
 */
package me.tallaro.android.secretaries.contact.homepage.acts;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.tallaro.android.secretaries.R;
import me.tallaro.widgets.MyListView;

public class GroupManagerActivity$$ViewBinder<T extends me.tallaro.android.secretaries.contact.homepage.acts.GroupManagerActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_group, "field 'mListGroup'");
    target.mListGroup = (MyListView) finder.castView(view, R.id.list_group, "field 'mListGroup'");
    // The add-group layout is looked up only to attach the listener and no field keeps it, so
    // unbind clears nothing for it.
    view = finder.findRequiredView(source, R.id.layout_add_group, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mListGroup = null;
  }
}
