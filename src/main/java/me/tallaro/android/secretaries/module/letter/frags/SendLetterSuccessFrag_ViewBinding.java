/*
 * Connects SendLetterSuccessFrag's iv_closs view to its onClick method through ButterKnife. The
 * constructor finds the required view in source and attaches a DebouncingOnClickListener that
 * forwards clicks to the target. unbind clears the listener and both references, and calling it a
 * second time throws IllegalStateException.
 */
package me.tallaro.android.secretaries.module.letter.frags;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tallaro.android.secretaries.R;

public class SendLetterSuccessFrag_ViewBinding implements Unbinder {
  private SendLetterSuccessFrag target;

  private View closeView;

  @UiThread
  public SendLetterSuccessFrag_ViewBinding(final SendLetterSuccessFrag target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks iv_closs; the description string names the
    // method that needed it in that error message.
    view = Utils.findRequiredView(source, R.id.iv_closs, "method 'onClick'");
    closeView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listener stops clicks from reaching a fragment that has been unbound.
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
