/*
 * Looks up five views of an ItemGroupFileCompt by id under source (a rounded image, three text
 * views and a checkbox) and assigns them to its fields. unbind sets all five back to null. No
 * click listeners are attached.
 */
package me.tallaro.android.secretaries.contact.group.view;

import android.view.View;
import android.widget.CheckBox;

import butterknife.ButterKnife;

import me.tallaro.android.secretaries.R;
import me.tallaro.fontmanager.widgets.FontTextView;
import me.tallaro.android.base.widget.RoundImageView;

public class ItemGroupFileCompt$$ViewBinder<T extends ItemGroupFileCompt> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_file_avatar, "field 'image'");
    target.image = finder.castView(view, R.id.iv_file_avatar, "field 'image'");
    view = finder.findRequiredView(source, R.id.tv_file_name, "field 'name'");
    target.name = finder.castView(view, R.id.tv_file_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.tv_create_file_time, "field 'time'");
    target.time = finder.castView(view, R.id.tv_create_file_time, "field 'time'");
    view = finder.findRequiredView(source, R.id.tv_file_size, "field 'size'");
    target.size = finder.castView(view, R.id.tv_file_size, "field 'size'");
    // select_box is cast to CheckBox. If a view of a different type has this id, castView throws
    // instead of binding.
    view = finder.findRequiredView(source, R.id.select_box, "field 'box'");
    target.box = finder.castView(view, R.id.select_box, "field 'box'");
  }

  @Override public void unbind(T target) {
    target.image = null;
    target.name = null;
    target.time = null;
    target.size = null;
    target.box = null;
  }
}
