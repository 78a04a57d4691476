/*
 * Connects an UpdateDialogFragment's annotated fields to the views of its inflated layout and
 * routes clicks back to it. bind looks up each view by id through the supplied finder and casts it
 * to the field's type. For the negative, positive and image switch views it also installs a
 * listener that calls the target's dlgButtonClick. unbind nulls the same six fields, so the
 * fragment must not use them after it.
 */
package me.tallaro.android.secretaries.dialog;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.tallaro.android.secretaries.R;

public class UpdateDialogFragment$$ViewBinder<T extends me.tallaro.android.secretaries.dialog.UpdateDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is not in the layout, and the quoted text names the field
    // in that failure message.
    view = finder.findRequiredView(source, R.id.input_password, "field 'inputPassword'");
    target.inputPassword = finder.castView(view, R.id.input_password, "field 'inputPassword'");
    view = finder.findRequiredView(source, R.id.dlg_negative, "field 'dlgNegative' and method 'dlgButtonClick'");
    target.dlgNegative = finder.castView(view, R.id.dlg_negative, "field 'dlgNegative'");
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled, so a quick double tap does not run dlgButtonClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.dlgButtonClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.dlg_positive, "field 'dlgPositive' and method 'dlgButtonClick'");
    target.dlgPositive = finder.castView(view, R.id.dlg_positive, "field 'dlgPositive'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.dlgButtonClick(v);
      }
    });
    // buttonView and ll_reactangle_edit are declared as plain View, so the found view is assigned
    // without a cast.
    target.buttonView = finder.findRequiredView(source, R.id.layout_button, "field 'buttonView'");
    target.ll_reactangle_edit = finder.findRequiredView(source, R.id.ll_reactangle_edit, "field 'll_reactangle_edit'");
    view = finder.findRequiredView(source, R.id.image_switch, "field 'imageSwitch' and method 'dlgButtonClick'");
    target.imageSwitch = finder.castView(view, R.id.image_switch, "field 'imageSwitch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.dlgButtonClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.inputPassword = null;
    target.dlgNegative = null;
    target.dlgPositive = null;
    target.buttonView = null;
    target.ll_reactangle_edit = null;
    target.imageSwitch = null;
  }
}
