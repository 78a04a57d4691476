/*
 * Binds AddMemberDialog's views: the message text, the two edit fields and the two buttons go into
 * the dialog's fields, and the two buttons plus ll_all send their clicks to its onClick. unbind
 * nulls the five fields but leaves the listeners on the views.
 */
package me.tallaro.android.secretaries.dialog;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.tallaro.android.secretaries.R;
import me.tallaro.fontmanager.widgets.FontTextView;
import me.tallaro.android.base.widget.ClearEditText;

public class AddMemberDialog$$ViewBinder<T extends AddMemberDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_message, "field 'tvMessage'");
    target.tvMessage = finder.castView(view, R.id.tv_message, "field 'tvMessage'");
    // Layout ids and field names differ: edt_index_name fills edtMemberName and edt_index_unit
    // fills edtPhone, so a layout change must keep these ids.
    view = finder.findRequiredView(source, R.id.edt_index_name, "field 'edtMemberName'");
    target.edtMemberName = finder.castView(view, R.id.edt_index_name, "field 'edtMemberName'");
    view = finder.findRequiredView(source, R.id.edt_index_unit, "field 'edtPhone'");
    target.edtPhone = finder.castView(view, R.id.edt_index_unit, "field 'edtPhone'");
    view = finder.findRequiredView(source, R.id.dlg_negative, "field 'btnNegative' and method 'onClick'");
    target.btnNegative = finder.castView(view, R.id.dlg_negative, "field 'btnNegative'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // dlg_positive is the save button and dlg_negative the other one; onClick tells them apart by
    // these ids.
    view = finder.findRequiredView(source, R.id.dlg_positive, "field 'btnSave' and method 'onClick'");
    target.btnSave = finder.castView(view, R.id.dlg_positive, "field 'btnSave'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // ll_all has no field and is bound only for its click.
    view = finder.findRequiredView(source, R.id.ll_all, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvMessage = null;
    target.edtMemberName = null;
    target.edtPhone = null;
    target.btnNegative = null;
    target.btnSave = null;
  }
}
