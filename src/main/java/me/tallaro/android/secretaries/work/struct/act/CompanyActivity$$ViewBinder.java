/*
 * Wires CompanyActivity's views for ButterKnife. bind looks up three required views by id and
 * casts them into the activity's fields, then puts debounced click listeners on three more views,
 * and all three listeners forward to the activity's one onClick method. unbind clears only the
 * three view fields, so the click listeners stay on their views.
 */
package me.tallaro.android.secretaries.work.struct.act;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.tallaro.android.secretaries.R;
import me.tallaro.fontmanager.widgets.FontTextView;
import me.tallaro.widgets.MyListView;

public class CompanyActivity$$ViewBinder<T extends CompanyActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails the whole bind when the id is missing from source, and the quoted
    // text names the field in that error message.
    view = finder.findRequiredView(source, R.id.tv_default_style, "field 'mTvStyle'");
    target.mTvStyle = finder.castView(view, R.id.tv_default_style, "field 'mTvStyle'");
    view = finder.findRequiredView(source, R.id.lv_department, "field 'lvDepartment'");
    target.lvDepartment = finder.castView(view, R.id.lv_department, "field 'lvDepartment'");
    view = finder.findRequiredView(source, R.id.lv_member, "field 'lvMember'");
    target.lvMember = finder.castView(view, R.id.lv_member, "field 'lvMember'");
    view = finder.findRequiredView(source, R.id.btn_new_build_department, "method 'onClick'");
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled, so a quick double tap runs onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_add_staff, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_add_son_department, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mTvStyle = null;
    target.lvDepartment = null;
    target.lvMember = null;
  }
}
