/*
 * Binds UpdateBindPhoneFragment to its layout. The constructor fills comptPwd and btnNext and
 * routes Next clicks to onbtnNextClick, keeping the button view so that unbind can detach that
 * listener. unbind nulls the fragment's fields and the kept view, and throws if it is called a
 * second time.
 */
package me.tallaro.android.secretaries.module.profile.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.profile.view.SettingPasswordCompt;

public class UpdateBindPhoneFragment_ViewBinding implements Unbinder {
  private UpdateBindPhoneFragment fragment;

  private View viewBtnNext;

  @UiThread
  public UpdateBindPhoneFragment_ViewBinding(final UpdateBindPhoneFragment fragment, View source) {
    this.fragment = fragment;

    View view;
    fragment.comptPwd = Utils.findRequiredViewAsType(source, R.id.comptPwd, "field 'comptPwd'", SettingPasswordCompt.class);
    // A single lookup supplies both the field and the click target; a missing id fails with this
    // description.
    view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'onbtnNextClick'");
    fragment.btnNext = Utils.castView(view, R.id.btnNext, "field 'btnNext'", Button.class);
    viewBtnNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onbtnNextClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateBindPhoneFragment fragment = this.fragment;
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling fragment first means any second unbind fails the check above.
    this.fragment = null;

    fragment.comptPwd = null;
    fragment.btnNext = null;

    // The anonymous listener captures fragment, so it is removed before the view reference is
    // dropped.
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
  }
}
