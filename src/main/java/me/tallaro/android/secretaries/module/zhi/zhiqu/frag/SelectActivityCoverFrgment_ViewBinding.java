/*
 * Binds the fragment's layout views into its annotated fields and routes taps on Next to its
 * onClick. The constructor looks up each view by id and fails if one is missing or of the wrong
 * type. unbind reverses every assignment and may run only once.
 */
package me.tallaro.android.secretaries.module.zhi.zhiqu.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tallaro.android.secretaries.R;

public class SelectActivityCoverFrgment_ViewBinding implements Unbinder {
  private SelectActivityCoverFrgment target;

  private View btnNextView;

  @UiThread public SelectActivityCoverFrgment_ViewBinding(final SelectActivityCoverFrgment target,
      View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvSkipSelect = Utils.findRequiredViewAsType(source, R.id.tvSkipSelect, "field 'tvSkipSelect'", TextView.class);
    target.marginView = Utils.findRequiredView(source, R.id.marginView, "field 'marginView'");
    // The Next view is also kept in btnNextView, so unbind can detach its listener after the
    // fragment's field is cleared.
    view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'onClick'");
    target.btnNext = Utils.castView(view, R.id.btnNext, "field 'btnNext'", Button.class);
    btnNextView = view;
    // The debouncing listener stops near-simultaneous taps from reaching onClick more than once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @CallSuper
  @Override public void unbind() {
    SelectActivityCoverFrgment target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvSkipSelect = null;
    target.marginView = null;
    target.btnNext = null;

    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
