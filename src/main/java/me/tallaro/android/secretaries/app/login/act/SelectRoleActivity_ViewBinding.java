/*
 * Binds SelectRoleActivity's views. The person and company images are stored on the target, and
 * clicks on them and on the confirm button all go to target.onClick, which tells them apart by id.
 * The three clicked views are also held here so unbind can remove their listeners and drop every
 * reference. Unbind runs once; a second call throws.
 */
package me.tallaro.android.secretaries.app.login.act;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tallaro.android.secretaries.R;

public class SelectRoleActivity_ViewBinding implements Unbinder {
  private SelectRoleActivity target;

  private View personView;

  private View companyView;

  private View sureSelectView;

  @UiThread
  public SelectRoleActivity_ViewBinding(final SelectRoleActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when source has no view with this id. castView then fails if the view
    // is not an ImageView, naming the field in the message.
    view = Utils.findRequiredView(source, R.id.person, "field 'person' and method 'onClick'");
    target.person = Utils.castView(view, R.id.person, "field 'person'", ImageView.class);
    personView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.company, "field 'company' and method 'onClick'");
    target.company = Utils.castView(view, R.id.company, "field 'company'", ImageView.class);
    companyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // sureSelect is bound only for its click, so the target has no field for it.
    view = Utils.findRequiredView(source, R.id.sureSelect, "method 'onClick'");
    sureSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectRoleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.person = null;
    target.company = null;

    personView.setOnClickListener(null);
    personView = null;
    companyView.setOnClickListener(null);
    companyView = null;
    sureSelectView.setOnClickListener(null);
    sureSelectView = null;
  }
}
