/*
 * Connects the open button in RecommendLetterOpenFragment's layout to the fragment's OnClick
 * method through a debouncing listener. No view is stored on the fragment, so unbind only clears
 * the target and detaches that one listener.
 */
package me.tallaro.android.secretaries.module.profile.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tallaro.android.secretaries.R;

public class RecommendLetterOpenFragment_ViewBinding implements Unbinder {
  private RecommendLetterOpenFragment target;

  private View openButtonView;

  @UiThread
  public RecommendLetterOpenFragment_ViewBinding(final RecommendLetterOpenFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if btn_open is absent from source; the quoted text names the method
    // that needed it.
    view = Utils.findRequiredView(source, R.id.btn_open, "method 'OnClick'");
    openButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Guards against a second unbind, which would otherwise hit the already cleared button
    // reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    openButtonView.setOnClickListener(null);
    openButtonView = null;
  }
}
