/*
 * Finds MasterIntroEditFrag's annotated views in the given source view, assigns them to its
 * fields, and sends btnConfirm clicks to the fragment's onClick. unbind reverses both steps.
 */
package me.tallaro.android.secretaries.module.zhi.zhide.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tallaro.android.base.widget.ClearEditText;
import me.tallaro.android.secretaries.R;

public class MasterIntroEditFrag_ViewBinding implements Unbinder {
  private MasterIntroEditFrag target;

  private View confirmView;

  @UiThread
  public MasterIntroEditFrag_ViewBinding(final MasterIntroEditFrag target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if the id is missing from the layout or the view has the wrong
    // type.
    target.edtContent = Utils.findRequiredViewAsType(source, R.id.edtContent, "field 'edtContent'", ClearEditText.class);
    target.tvTextLength = Utils.findRequiredViewAsType(source, R.id.tvTextLength, "field 'tvTextLength'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnConfirm, "field 'btnConfirm' and method 'onClick'");
    target.btnConfirm = Utils.castView(view, R.id.btnConfirm, "field 'btnConfirm'", Button.class);
    // The button is kept so unbind can remove its click listener.
    confirmView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap calls onClick once.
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
    MasterIntroEditFrag target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtContent = null;
    target.tvTextLength = null;
    target.btnConfirm = null;

    // Clearing the listener stops the button from holding a reference to the fragment.
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
