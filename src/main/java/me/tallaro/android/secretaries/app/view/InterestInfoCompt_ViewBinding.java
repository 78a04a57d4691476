/*
 * Binds the four InterestInfoCompt fields and wires the attention and delete views to its onClick
 * and delete methods through debouncing click listeners. The clicked views are kept in their own
 * fields so unbind can detach the listeners. The delete view has no field on target and is reached
 * only here.
 */
package me.tallaro.android.secretaries.app.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tallaro.android.secretaries.R;

public class InterestInfoCompt_ViewBinding implements Unbinder {
  private InterestInfoCompt target;

  private View tvAttentionView;

  private View ivDeleteView;

  @UiThread
  public InterestInfoCompt_ViewBinding(final InterestInfoCompt target, View source) {
    this.target = target;

    View view;
    target.imgIcon = Utils.findRequiredViewAsType(source, R.id.imgIcon, "field 'imgIcon'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tvTag, "field 'tvTag'", TextView.class);
    // The attention view is looked up once as a plain View, cast for the field and kept for
    // unbind, since it serves both as a field and as a click source.
    view = Utils.findRequiredView(source, R.id.tvAttention, "field 'tvAttention' and method 'onClick'");
    target.tvAttention = Utils.castView(view, R.id.tvAttention, "field 'tvAttention'", TextView.class);
    tvAttentionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delete, "method 'delete'");
    ivDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.delete();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InterestInfoCompt target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgIcon = null;
    target.tvTitle = null;
    target.tvTag = null;
    target.tvAttention = null;

    // Removing the listeners stops taps that come after unbind from calling into a target whose
    // fields are now null.
    tvAttentionView.setOnClickListener(null);
    tvAttentionView = null;
    ivDeleteView.setOnClickListener(null);
    ivDeleteView = null;
  }
}
