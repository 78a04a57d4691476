/*
 * Binds RegisterJobExperienceFrag's annotated view fields from an inflated view tree, wires the
 * skip link to the fragment's skip method, and clears everything again on unbind. The constructor
 * looks up each id as required, so a layout missing any of the seven ids fails at bind time.
 * unbind works once; a second call throws.
 */
package me.tallaro.android.secretaries.app.login.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tallaro.android.base.view.InputLayoutRatingCompt;
import me.tallaro.android.secretaries.R;

public class RegisterJobExperienceFrag_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind, which uses null to mark the bindings as cleared.
   */
  private RegisterJobExperienceFrag target;

  /**
   * Kept so unbind can detach the click listener it set.
   */
  private View viewTextSkip;

  @UiThread
  public RegisterJobExperienceFrag_ViewBinding(final RegisterJobExperienceFrag target,
      View source) {
    this.target = target;

    View view;
    target.inputCompany = Utils.findRequiredViewAsType(source, R.id.input_company, "field 'inputCompany'", InputLayoutRatingCompt.class);
    target.inputPost = Utils.findRequiredViewAsType(source, R.id.input_post, "field 'inputPost'", InputLayoutRatingCompt.class);
    target.inputEntryTime = Utils.findRequiredViewAsType(source, R.id.input_entry_time, "field 'inputEntryTime'", InputLayoutRatingCompt.class);
    target.inputLeavetime = Utils.findRequiredViewAsType(source, R.id.input_leave_time, "field 'inputLeavetime'", InputLayoutRatingCompt.class);
    target.inputContent = Utils.findRequiredViewAsType(source, R.id.input_content, "field 'inputContent'", EditText.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btnSave'", Button.class);
    // The skip link is found once as a plain View and then used both for the typed field and for
    // the click wiring.
    view = Utils.findRequiredView(source, R.id.text_skip, "field 'textSkip' and method 'skip'");
    target.textSkip = Utils.castView(view, R.id.text_skip, "field 'textSkip'", TextView.class);
    viewTextSkip = view;
    // The debouncing listener suppresses rapid repeated taps, so skip is not called twice in quick
    // succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.skip();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterJobExperienceFrag target = this.target;
    // Guards against a second unbind after the fields have already been nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputCompany = null;
    target.inputPost = null;
    target.inputEntryTime = null;
    target.inputLeavetime = null;
    target.inputContent = null;
    target.btnSave = null;
    target.textSkip = null;

    // Removing the listener drops the anonymous listener's reference to the fragment.
    viewTextSkip.setOnClickListener(null);
    viewTextSkip = null;
  }
}
