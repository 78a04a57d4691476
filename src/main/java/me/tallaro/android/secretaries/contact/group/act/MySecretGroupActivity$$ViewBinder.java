/*
 * Binds the views of MySecretGroupActivity's layout to its fields and sends taps on the two header
 * rows to its onClick. bind looks up each view by id in source and casts it to the field's type.
 * For ll_create_group and ll_add_group it also attaches a click listener that forwards to
 * target.onClick. unbind sets every field that bind filled back to null. bind must run once the
 * layout is in place, or the required lookups cannot find their ids.
 */
package me.tallaro.android.secretaries.contact.group.act;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.fontmanager.widgets.FontTextView;
import me.tallaro.widgets.MyListView;

public class MySecretGroupActivity$$ViewBinder<T extends MySecretGroupActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One View reference serves both the field cast and the listener, so each header row both
    // fills its field and forwards taps.
    view = finder.findRequiredView(source, R.id.ll_create_group, "field 'createGroup' and method 'onClick'");
    target.createGroup = finder.castView(view, R.id.ll_create_group, "field 'createGroup'");
    // DebouncingOnClickListener folds rapid repeat taps into one, so a double tap does not open
    // the next screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_add_group, "field 'addGroup' and method 'onClick'");
    target.addGroup = finder.castView(view, R.id.ll_add_group, "field 'addGroup'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // findRequiredView fails when the id is absent from the layout, and the description string
    // names the field in that failure.
    target.createGroupAvatar = finder.castView((View) finder.findRequiredView(source, R.id.iv_create_group_avatar, "field 'createGroupAvatar'"), R.id.iv_create_group_avatar, "field 'createGroupAvatar'");
    target.addGroupAvatar = finder.castView((View) finder.findRequiredView(source, R.id.iv_add_group_avatar, "field 'addGroupAvatar'"), R.id.iv_add_group_avatar, "field 'addGroupAvatar'");
    target.addListView = finder.castView((View) finder.findRequiredView(source, R.id.lv_add_group, "field 'addListView'"), R.id.lv_add_group, "field 'addListView'");
    target.createListView = finder.castView((View) finder.findRequiredView(source, R.id.lv_create_group, "field 'createListView'"), R.id.lv_create_group, "field 'createListView'");
    target.mTvEmptyAddGroup = finder.castView((View) finder.findRequiredView(source, R.id.tv_empty_add_group, "field 'mTvEmptyAddGroup'"), R.id.tv_empty_add_group, "field 'mTvEmptyAddGroup'");
    target.mTvEmptyCreateGroup = finder.castView((View) finder.findRequiredView(source, R.id.tv_empty_create_group, "field 'mTvEmptyCreateGroup'"), R.id.tv_empty_create_group, "field 'mTvEmptyCreateGroup'");
  }

  @Override public void unbind(T target) {
    target.createGroup = null;
    target.addGroup = null;
    target.createGroupAvatar = null;
    target.addGroupAvatar = null;
    target.addListView = null;
    target.createListView = null;
    target.mTvEmptyAddGroup = null;
    target.mTvEmptyCreateGroup = null;
  }
}
