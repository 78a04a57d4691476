/*
 * Connects LetterDtailDialog's annotated fields and its click handler to the views of an inflated
 * layout. The constructor looks up each required view by id, stores it in the dialog, and attaches
 * a debounced click listener to rl_all. unbind reverses this and may be called only once.
 */
package me.tallaro.android.secretaries.module.letter.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tallaro.android.base.widget.StarBar;
import me.tallaro.android.secretaries.R;

public class LetterDtailDialog_ViewBinding implements Unbinder {
  private LetterDtailDialog target;

  private View rlAllView;

  @UiThread
  public LetterDtailDialog_ViewBinding(final LetterDtailDialog target, View source) {
    this.target = target;

    View view;
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tvPosition'", TextView.class);
    target.starBar = Utils.findRequiredViewAsType(source, R.id.star_bar, "field 'starBar'", StarBar.class);
    target.tvStarType = Utils.findRequiredViewAsType(source, R.id.tv_star_type, "field 'tvStarType'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_all, "method 'onClick'");
    rlAllView = view;
    // The debouncing listener drops rapid repeat taps, so one burst of taps calls the dialog's
    // onClick once.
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
    LetterDtailDialog target = this.target;
    // A second unbind call throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvPosition = null;
    target.starBar = null;
    target.tvStarType = null;
    target.tvContent = null;

    // The listener is removed as well, so the view no longer holds a reference to the dialog.
    rlAllView.setOnClickListener(null);
    rlAllView = null;
  }
}
