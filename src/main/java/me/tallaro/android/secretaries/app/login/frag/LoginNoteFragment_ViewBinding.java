/*
 * Connects LoginNoteFragment to its layout. The constructor fills the avatar, phone and
 * code-widget fields. It routes clicks on tvGoLogin and code_btn through debouncing listeners to
 * the fragment's onClick, which tells them apart by id. unbind undoes this and may run only once.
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
import me.tallaro.android.secretaries.app.login.view.GetAuthCodeCompt;

public class LoginNoteFragment_ViewBinding implements Unbinder {
  private LoginNoteFragment target;

  /**
   * These are held only so that unbind can detach the listeners from these two views.
   */
  private View tvGoLoginView;
  private View codeBtnView;

  @UiThread
  public LoginNoteFragment_ViewBinding(final LoginNoteFragment target, View source) {
    this.target = target;

    View view;
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    target.edtPhone = Utils.findRequiredViewAsType(source, R.id.edtPhone, "field 'edtPhone'", EditText.class);
    // The view with the getAuthCodeCompt id must be a GetAuthCodeCompt, or binding throws here.
    target.getAuthCodeCompt = Utils.findRequiredViewAsType(source, R.id.getAuthCodeCompt, "field 'getAuthCodeCompt'", GetAuthCodeCompt.class);
    view = Utils.findRequiredView(source, R.id.tvGoLogin, "method 'onClick'");
    tvGoLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // code_btn is searched for in the whole root view, not through the code widget field, so it
    // only has to exist somewhere under source.
    view = Utils.findRequiredView(source, R.id.code_btn, "method 'onClick'");
    codeBtnView = view;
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
    LoginNoteFragment target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHead = null;
    target.edtPhone = null;
    target.getAuthCodeCompt = null;

    // Removing the listeners releases the fragment that they captured, so later taps no longer
    // reach onClick.
    tvGoLoginView.setOnClickListener(null);
    tvGoLoginView = null;
    codeBtnView.setOnClickListener(null);
    codeBtnView = null;
  }
}
