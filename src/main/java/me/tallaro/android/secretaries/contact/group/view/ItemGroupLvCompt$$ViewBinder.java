/*
 * Assigns the group title text view, the circular avatar and the select checkbox of an
 * ItemGroupLvCompt from the views found by id under source. unbind nulls the three fields so the
 * target stops referencing them.
 */
package me.tallaro.android.secretaries.contact.group.view;

import android.view.View;
import android.widget.CheckBox;

import butterknife.ButterKnife;

import me.tallaro.android.secretaries.R;
import me.tallaro.fontmanager.widgets.FontTextView;
import me.tallaro.android.base.widget.CircleImageView;

public class ItemGroupLvCompt$$ViewBinder<T extends ItemGroupLvCompt> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_group_title, "field 'tvGroupName'");
    target.tvGroupName = finder.castView(view, R.id.tv_group_title, "field 'tvGroupName'");
    view = finder.findRequiredView(source, R.id.iv_group_avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.iv_group_avatar, "field 'avatar'");
    // select_box must exist in the layout even for rows that hide it, because findRequiredView
    // throws when an id is missing.
    view = finder.findRequiredView(source, R.id.select_box, "field 'box'");
    target.box = finder.castView(view, R.id.select_box, "field 'box'");
  }

  @Override public void unbind(T target) {
    target.tvGroupName = null;
    target.avatar = null;
    target.box = null;
  }
}
