/*
 * Assigns the fragment's bound fields from views found under a root view and routes clicks on the
 * save button and skip link to submit and skip. The constructor must run before the fragment uses
 * any bound field. unbind reverses every step, and it can succeed only once, because it clears
 * target and a second call throws. The two clicked views are also kept here, so unbind can detach
 * their listeners after the fragment's fields are nulled.
 */
package me.tallaro.android.secretaries.app.login.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tallaro.android.base.view.InputLayoutRatingCompt;
import me.tallaro.android.secretaries.R;

public class RegisterJobObjectiveFrag_ViewBinding implements Unbinder {
  /**
   * Null after unbind; this is what marks the bindings as cleared.
   */
  private RegisterJobObjectiveFrag target;

  /**
   * Kept apart from target.btnSave so unbind still reaches the view after nulling the fragment
   * field.
   */
  private View viewBtnSave;

  private View viewTextSkip;

  @UiThread
  public RegisterJobObjectiveFrag_ViewBinding(final RegisterJobObjectiveFrag target, View source) {
    this.target = target;

    View view;
    // Fails if the id is missing or the view has another type; the string names the field in that
    // error.
    target.inputBusiness = Utils.findRequiredViewAsType(source, R.id.input_business, "field 'inputBusiness'", InputLayoutRatingCompt.class);
    target.inputPost = Utils.findRequiredViewAsType(source, R.id.input_post, "field 'inputPost'", InputLayoutRatingCompt.class);
    target.inputAddress = Utils.findRequiredViewAsType(source, R.id.input_address, "field 'inputAddress'", InputLayoutRatingCompt.class);
    target.inputPostActive = Utils.findRequiredViewAsType(source, R.id.input_post_active, "field 'inputPostActive'", InputLayoutRatingCompt.class);
    target.inputMasterAccounts = Utils.findRequiredViewAsType(source, R.id.input_master_accounts, "field 'inputMasterAccounts'", InputLayoutRatingCompt.class);
    // Looked up once as a plain View, so the same reference serves the field, the click listener
    // and unbind.
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'submit'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", Button.class);
    viewBtnSave = view;
    // The debouncing listener filters rapid repeated clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
    view = Utils.findRequiredView(source, R.id.text_skip, "field 'textSkip' and method 'skip'");
    target.textSkip = Utils.castView(view, R.id.text_skip, "field 'textSkip'", TextView.class);
    viewTextSkip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.skip();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterJobObjectiveFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputBusiness = null;
    target.inputPost = null;
    target.inputAddress = null;
    target.inputPostActive = null;
    target.inputMasterAccounts = null;
    target.btnSave = null;
    target.textSkip = null;

    // Removing the listeners stops these views from holding the fragment through the anonymous
    // listeners.
    viewBtnSave.setOnClickListener(null);
    viewBtnSave = null;
    viewTextSkip.setOnClickListener(null);
    viewTextSkip = null;
  }
}
