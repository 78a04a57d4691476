/*
 * Connects LoginNormalFragment to its layout. The constructor fills the avatar, phone and password
 * fields and sends clicks on tvNote and tvForget to the fragment's single onClick. unbind clears
 * those fields and listeners, and it may do so only once.
 */
package me.tallaro.android.secretaries.app.login.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tallaro.android.base.widget.CircleImageView;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.app.login.view.PasswordCompt;

public class LoginNormalFragment_ViewBinding implements Unbinder {
  private LoginNormalFragment target;

  /**
   * These are kept only so that unbind can detach the listeners from these two views.
   */
  private View tvNoteView;
  private View tvForgetView;

  @UiThread
  public LoginNormalFragment_ViewBinding(final LoginNormalFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when its id is missing or the view has another type, so a broken layout
    // fails here and not later in init.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    target.edtPhone = Utils.findRequiredViewAsType(source, R.id.edtPhone, "field 'edtPhone'", EditText.class);
    // The layout's edtPwd must be a PasswordCompt, because the fragment calls that widget's own
    // methods such as setOpenEyes.
    target.edtPwd = Utils.findRequiredViewAsType(source, R.id.edtPwd, "field 'edtPwd'", PasswordCompt.class);
    view = Utils.findRequiredView(source, R.id.tvNote, "method 'onClick'");
    tvNoteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvForget, "method 'onClick'");
    tvForgetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginNormalFragment target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.edtPhone = null;
    target.edtPwd = null;

    // Removing the listeners drops the reference to the fragment that they captured in the
    // constructor.
    tvNoteView.setOnClickListener(null);
    tvNoteView = null;
    tvForgetView.setOnClickListener(null);
    tvForgetView = null;
  }
}
