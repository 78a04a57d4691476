/*
 * Connects FriendRequestFrag's two @BindView fields to views looked up by id in the source view;
 * the lookup fails if a view is missing or of the wrong type. unbind clears the fields and may run
 * only once per binding.
 */
package me.tallaro.android.secretaries.module.contact.frags;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.tallaro.android.base.widget.ClearEditText;
import me.tallaro.android.secretaries.R;

public class FriendRequestFrag_ViewBinding implements Unbinder {
  private FriendRequestFrag target;

  @UiThread
  public FriendRequestFrag_ViewBinding(FriendRequestFrag target, View source) {
    this.target = target;

    target.edtContent = Utils.findRequiredViewAsType(source, R.id.edt_content, "field 'edtContent'", ClearEditText.class);
    target.btnSumbit = Utils.findRequiredViewAsType(source, R.id.btn_sumbit, "field 'btnSumbit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendRequestFrag target = this.target;
    // target is set to null on the first unbind, so a second call throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtContent = null;
    target.btnSumbit = null;
  }
}
