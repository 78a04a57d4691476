/*
 * Looks up the three child views of a GetAuthCodeCompt by id and stores them in its fields. unbind
 * clears those fields again and may run only once per binding.
 */
package me.tallaro.android.secretaries.app.login.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.tallaro.android.secretaries.R;

public class GetAuthCodeCompt_ViewBinding implements Unbinder {
  private GetAuthCodeCompt target;

  @UiThread
  public GetAuthCodeCompt_ViewBinding(GetAuthCodeCompt target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field description when the id is missing or the
    // view has another type.
    target.inputCode = Utils.findRequiredViewAsType(source, R.id.input_code, "field 'inputCode'", EditText.class);
    target.mTvCountDown = Utils.findRequiredViewAsType(source, R.id.code_btn, "field 'mTvCountDown'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GetAuthCodeCompt target = this.target;
    // Nulling target first is what makes a second unbind detectable.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputCode = null;
    target.mTvCountDown = null;
    target.icon = null;
  }
}
