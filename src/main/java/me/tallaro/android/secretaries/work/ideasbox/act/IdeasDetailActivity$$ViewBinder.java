/*
 * Wires the idea detail screen's eight view fields to their layout views, and clears them again.
 * bind finds each required view by resource id under the given source, casts it to the field's
 * declared type and assigns it to the target. unbind sets the same eight fields back to null. bind
 * has to run before the activity reads any of these fields.
 */
package me.tallaro.android.secretaries.work.ideasbox.act;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import me.tallaro.android.secretaries.R;
import me.tallaro.fontmanager.widgets.FontTextView;
import me.tallaro.android.base.widget.CircleImageView;
import me.tallaro.widgets.MyListView;

public class IdeasDetailActivity$$ViewBinder<T extends IdeasDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing under the source. The quoted field name is
    // used only in that error message.
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.iv_avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.department, "field 'department'");
    target.department = finder.castView(view, R.id.department, "field 'department'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.tv_ideas_type, "field 'ideasType'");
    target.ideasType = finder.castView(view, R.id.tv_ideas_type, "field 'ideasType'");
    view = finder.findRequiredView(source, R.id.tv_input_ideas, "field 'ideas'");
    target.ideas = finder.castView(view, R.id.tv_input_ideas, "field 'ideas'");
    view = finder.findRequiredView(source, R.id.list_image, "field 'listImage'");
    target.listImage = finder.castView(view, R.id.list_image, "field 'listImage'");
    view = finder.findRequiredView(source, R.id.lv_accessory, "field 'listView'");
    target.listView = finder.castView(view, R.id.lv_accessory, "field 'listView'");
  }

  @Override
  public void unbind(T target) {
    // Nulling each field drops the activity's references to the views. Afterwards the fields must
    // not be used until bind runs again.
    target.avatar = null;
    target.name = null;
    target.department = null;
    target.time = null;
    target.ideasType = null;
    target.ideas = null;
    target.listImage = null;
    target.listView = null;
  }
}
