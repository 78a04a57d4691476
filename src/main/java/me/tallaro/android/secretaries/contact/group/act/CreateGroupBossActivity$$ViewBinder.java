/*
 * Binds the views of CreateGroupBossActivity to its fields in one pass over the layout: the three
 * inputs, the labels, the create button and the member list. Taps on four of these views go to the
 * target's one onClick, which tells them apart by id. bind must run once the content view exists,
 * and unbind nulls every field it set.
 */
package me.tallaro.android.secretaries.contact.group.act;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.fontmanager.widgets.FontButton;
import me.tallaro.fontmanager.widgets.FontTextView;
import me.tallaro.widgets.InputLayout;

public class CreateGroupBossActivity$$ViewBinder<T extends CreateGroupBossActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails the whole bind if an id is missing from source, so every id listed
    // here must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.input_group_name, "field 'inGroupName'");
    target.inGroupName = finder.castView(view, R.id.input_group_name, "field 'inGroupName'");
    view = finder.findRequiredView(source, R.id.input_vocation_name, "field 'inVocationName'");
    target.inVocationName = finder.castView(view, R.id.input_vocation_name, "field 'inVocationName'");
    // The area input, the industry row, the create button and the add-member row all route to the
    // same onClick. Adding a view to that set means listing its id in the activity's @OnClick as
    // well.
    view = finder.findRequiredView(source, R.id.input_area_name, "field 'inAreaName' and method 'onClick'");
    target.inAreaName = finder.castView(view, R.id.input_area_name, "field 'inAreaName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_on_vocation, "field 'customVocation' and method 'onClick'");
    target.customVocation = finder.castView(view, R.id.ll_on_vocation, "field 'customVocation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_group_member, "field 'groupMember'");
    target.groupMember = finder.castView(view, R.id.tv_group_member, "field 'groupMember'");
    view = finder.findRequiredView(source, R.id.tv_less_person, "field 'tvLessPerson'");
    target.tvLessPerson = finder.castView(view, R.id.tv_less_person, "field 'tvLessPerson'");
    view = finder.findRequiredView(source, R.id.tv_industry, "field 'tvIndustry'");
    target.tvIndustry = finder.castView(view, R.id.tv_industry, "field 'tvIndustry'");
    view = finder.findRequiredView(source, R.id.create_btn, "field 'btnCreate' and method 'onClick'");
    target.btnCreate = finder.castView(view, R.id.create_btn, "field 'btnCreate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.lv_member, "field 'lvMember'");
    target.lvMember = finder.castView(view, R.id.lv_member, "field 'lvMember'");
    // ll_add_member gets no field; it is looked up only to attach the click handler, which is why
    // unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.ll_add_member, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // After unbind these fields are null, so any code that touches them after the views are
    // released would hit null.
    target.inGroupName = null;
    target.inVocationName = null;
    target.inAreaName = null;
    target.customVocation = null;
    target.groupMember = null;
    target.tvLessPerson = null;
    target.tvIndustry = null;
    target.btnCreate = null;
    target.lvMember = null;
  }
}
