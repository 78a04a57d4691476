/*
 * Finds the fragment's views inside a root view, stores them in its fields and sends clicks on
 * btn_sumbit to its onClick. unbind reverses this by clearing the fields and the listener. It
 * works once per binding.
 */
package me.tallaro.android.secretaries.module.mod_profile.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tallaro.android.secretaries.R;

public class MasterResultFrag_ViewBinding implements Unbinder {
  private MasterResultFrag target;

  /**
   * Kept so that unbind can remove the click listener after the target's button field has been
   * cleared.
   */
  private View btnSumbitView;

  @UiThread
  public MasterResultFrag_ViewBinding(final MasterResultFrag target, View source) {
    this.target = target;

    View view;
    // Lookups by id fail if the view is missing or has another type, and the quoted field name
    // appears in the message.
    target.ivImages = Utils.findRequiredViewAsType(source, R.id.iv_images, "field 'ivImages'", ImageView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvStateHint = Utils.findRequiredViewAsType(source, R.id.tv_state_hint, "field 'tvStateHint'", TextView.class);
    target.tvCongratulation = Utils.findRequiredViewAsType(source, R.id.tv_congratulation, "field 'tvCongratulation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_sumbit, "field 'btnSumbit' and method 'onClick'");
    target.btnSumbit = Utils.castView(view, R.id.btn_sumbit, "field 'btnSumbit'", Button.class);
    btnSumbitView = view;
    // The debouncing listener ignores clicks that come in quick succession, so a double tap does
    // not open the activity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MasterResultFrag target = this.target;
    // target is set to null on the first call, so a second unbind throws instead of clearing
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImages = null;
    target.tvState = null;
    target.tvStateHint = null;
    target.tvCongratulation = null;
    target.btnSumbit = null;

    btnSumbitView.setOnClickListener(null);
    btnSumbitView = null;
  }
}
