/*
 * Binds PasswordCompt's text field and eye toggle by id and routes toggle clicks to its onClick
 * through a debouncing listener. unbind clears the fields and detaches that listener, and throws
 * if it is called twice.
 */
package me.tallaro.android.secretaries.app.login.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tallaro.android.secretaries.R;

public class PasswordCompt_ViewBinding implements Unbinder {
  private PasswordCompt target;

  /**
   * Kept so that unbind can remove the click listener it installed.
   */
  private View viewIvPwd;

  @UiThread
  public PasswordCompt_ViewBinding(final PasswordCompt target, View source) {
    this.target = target;

    View view;
    target.edtPassword = Utils.findRequiredViewAsType(source, R.id.edtPassword, "field 'edtPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ivPwd, "field 'ivPwd' and method 'onClick'");
    target.ivPwd = Utils.castView(view, R.id.ivPwd, "field 'ivPwd'", CheckedTextView.class);
    viewIvPwd = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so one tap toggles visibility once.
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
    PasswordCompt target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtPassword = null;
    target.ivPwd = null;

    // Removing the listener stops clicks from reaching the released target.
    viewIvPwd.setOnClickListener(null);
    viewIvPwd = null;
  }
}
