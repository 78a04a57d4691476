/*
 * Finds every view that ZhiQuDetailBottomView marks with BindView, stores each one in its
 * package-visible field, and puts debouncing click listeners on ll_sign_in and tv_apply that
 * forward to the view's onClick. Every lookup is required, so a missing id or a view of the wrong
 * type throws during construction. unbind nulls every field and detaches both listeners, and it
 * works only once.
 */
package me.tallaro.android.secretaries.module.zhi.zhiqu.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.android.secretaries.R;

public class ZhiQuDetailBottomView_ViewBinding implements Unbinder {
  private ZhiQuDetailBottomView target;

  private View viewSignIn;

  private View viewApply;

  @UiThread
  public ZhiQuDetailBottomView_ViewBinding(final ZhiQuDetailBottomView target, View source) {
    this.target = target;

    View view;
    target.tvAttentionNumber = Utils.findRequiredViewAsType(source, R.id.tv_attention_number, "field 'tvAttentionNumber'", TextView.class);
    target.tvJoinNumber = Utils.findRequiredViewAsType(source, R.id.tv_join_number, "field 'tvJoinNumber'", TextView.class);
    target.llAttention = Utils.findRequiredViewAsType(source, R.id.ll_attention, "field 'llAttention'", AutoLinearLayout.class);
    target.tvCurrentDay = Utils.findRequiredViewAsType(source, R.id.tv_current_day, "field 'tvCurrentDay'", TextView.class);
    target.tvContinuousSignIn = Utils.findRequiredViewAsType(source, R.id.tv_continuous_sign_in, "field 'tvContinuousSignIn'", TextView.class);
    target.tvAllSignIn = Utils.findRequiredViewAsType(source, R.id.tv_all_sign_in, "field 'tvAllSignIn'", TextView.class);
    // These two views are both a field and a click source. Each is found once as a plain View and
    // then cast, and the untyped reference is kept so unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.ll_sign_in, "field 'llSignIn' and method 'onClick'");
    target.llSignIn = Utils.castView(view, R.id.ll_sign_in, "field 'llSignIn'", AutoLinearLayout.class);
    viewSignIn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_apply, "field 'tvApply' and method 'onClick'");
    target.tvApply = Utils.castView(view, R.id.tv_apply, "field 'tvApply'", TextView.class);
    viewApply = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llApply = Utils.findRequiredViewAsType(source, R.id.ll_apply, "field 'llApply'", AutoLinearLayout.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", AutoLinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    // The local copy keeps the target reachable for clearing its fields after this.target is
    // nulled. The nulled field is what makes a repeated unbind throw.
    ZhiQuDetailBottomView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAttentionNumber = null;
    target.tvJoinNumber = null;
    target.llAttention = null;
    target.tvCurrentDay = null;
    target.tvContinuousSignIn = null;
    target.tvAllSignIn = null;
    target.llSignIn = null;
    target.tvApply = null;
    target.llApply = null;
    target.llBottom = null;

    // With the listeners removed, a tap after unbind no longer reaches the target's onClick.
    viewSignIn.setOnClickListener(null);
    viewSignIn = null;
    viewApply.setOnClickListener(null);
    viewApply = null;
  }
}
