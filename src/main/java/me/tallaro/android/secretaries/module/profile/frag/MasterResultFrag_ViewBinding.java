/*
 * Butter Knife binder for MasterResultFrag. It assigns the four display views and the button to
 * the fragment's fields, each required to exist with the matching type. The button's clicks are
 * forwarded to onClick through a debouncing listener. unbind clears the fields and the listener
 * and throws if it is called twice.
 */
package me.tallaro.android.secretaries.module.profile.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tallaro.android.secretaries.R;

public class MasterResultFrag_ViewBinding implements Unbinder {
  private MasterResultFrag target;

  /**
   * Reference kept so unbind can remove the listener after the fragment's field is cleared.
   */
  private View viewBtnSumbit;

  @UiThread
  public MasterResultFrag_ViewBinding(final MasterResultFrag target, View source) {
    this.target = target;

    View view;
    target.ivImages = Utils.findRequiredViewAsType(source, R.id.iv_images, "field 'ivImages'", ImageView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvStateHint = Utils.findRequiredViewAsType(source, R.id.tv_state_hint, "field 'tvStateHint'", TextView.class);
    target.tvCongratulation = Utils.findRequiredViewAsType(source, R.id.tv_congratulation, "field 'tvCongratulation'", TextView.class);
    // One lookup serves both the field cast and the click wiring for this id.
    view = Utils.findRequiredView(source, R.id.btn_sumbit, "field 'btnSumbit' and method 'onClick'");
    target.btnSumbit = Utils.castView(view, R.id.btn_sumbit, "field 'btnSumbit'", TextView.class);
    viewBtnSumbit = view;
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
    MasterResultFrag target = this.target;
    // Guards against a second unbind after the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImages = null;
    target.tvState = null;
    target.tvStateHint = null;
    target.tvCongratulation = null;
    target.btnSumbit = null;

    // Clearing the listener releases the fragment captured by the click callback.
    viewBtnSumbit.setOnClickListener(null);
    viewBtnSumbit = null;
  }
}
