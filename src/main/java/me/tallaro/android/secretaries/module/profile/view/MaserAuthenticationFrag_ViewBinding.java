/*
 * Binds MaserAuthenticationFrag's two status TextViews and two clickable rows from a given root
 * view. It wires both rows to the fragment's single onClick through debouncing listeners. unbind
 * clears the fragment fields and the listeners, and it can run only once per binding.
 */
package me.tallaro.android.secretaries.module.profile.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tallaro.android.secretaries.R;

/**
 * 达人认证
 */
public class MaserAuthenticationFrag_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind sets it to null, and that is how a second unbind is detected.
   */
  private MaserAuthenticationFrag target;

  /**
   * The two row views are kept so that unbind can detach their click listeners.
   */
  private View submitApplyView;
  private View realNameView;
  @UiThread
  public MaserAuthenticationFrag_ViewBinding(final MaserAuthenticationFrag target, View source) {
    this.target = target;

    target.tvRealNameState = Utils.findRequiredViewAsType(source, R.id.tv_real_name_state, "field 'tvRealNameState'", TextView.class);
    target.tvApplyState = Utils.findRequiredViewAsType(source, R.id.tv_apply_state, "field 'tvApplyState'", TextView.class);
    // findRequiredView fails if the layout lacks ll_sumbit_apply, instead of leaving the listener
    // unset.
    submitApplyView = Utils.findRequiredView(source, R.id.ll_sumbit_apply, "method 'onClick'");
    // DebouncingOnClickListener forwards a click to doClick only when its debounce allows it,
    // which limits repeated rapid taps.
    submitApplyView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    realNameView = Utils.findRequiredView(source, R.id.ll_real_name, "method 'onClick'");
    realNameView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MaserAuthenticationFrag target = this.target;
    // A second unbind throws, because target was already set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRealNameState = null;
    target.tvApplyState = null;

    // Removing the listeners drops the anonymous classes that hold a reference to the fragment.
    submitApplyView.setOnClickListener(null);
    submitApplyView = null;
    realNameView.setOnClickListener(null);
    realNameView = null;
  }
}
