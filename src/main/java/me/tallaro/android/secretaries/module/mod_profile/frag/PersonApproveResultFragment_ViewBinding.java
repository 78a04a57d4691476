/*
 * Butter Knife binding for the result screen: it finds the image, two text views and the button,
 * stores them in the fragment, and sends button taps to onClick. unbind clears them once.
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

public class PersonApproveResultFragment_ViewBinding implements Unbinder {
  private PersonApproveResultFragment target;

  private View btnSubmitView;

  @UiThread
  public PersonApproveResultFragment_ViewBinding(final PersonApproveResultFragment target,
      View source) {
    this.target = target;

    target.ivImages = Utils.findRequiredViewAsType(source, R.id.iv_images, "field 'ivImages'", ImageView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvStateHint = Utils.findRequiredViewAsType(source, R.id.tv_state_hint, "field 'tvStateHint'", TextView.class);
    View view;
    // The button is both a field and a click source, so it is looked up once and cast separately.
    view = Utils.findRequiredView(source, R.id.btn_sumbit, "field 'btnSumbit' and method 'onClick'");
    target.btnSumbit = Utils.castView(view, R.id.btn_sumbit, "field 'btnSumbit'", Button.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the tapped view on, so the fragment's onClick can switch on its id.
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonApproveResultFragment target = this.target;
    // Calling unbind a second time throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImages = null;
    target.tvState = null;
    target.tvStateHint = null;
    target.btnSumbit = null;

    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
