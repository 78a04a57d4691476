/*
 * Connects the fragment's annotated fields to the views in its layout and routes clicks on the
 * save button to the fragment's submit method. Construction does all lookups at once, and unbind
 * releases them so the fragment no longer holds views. The two must run in that order, and unbind
 * may run only once.
 */
package me.tallaro.android.secretaries.module.profile.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tallaro.android.base.view.InputLayoutRatingCompt;
import me.tallaro.android.secretaries.R;

public class JobObjectiveFrag_ViewBinding implements Unbinder {
  private JobObjectiveFrag target;

  /**
   * Kept so unbind can remove the click listener after the fragment's own field has been cleared.
   */
  private View btnSaveView;

  @UiThread
  public JobObjectiveFrag_ViewBinding(final JobObjectiveFrag target, View source) {
    this.target = target;

    View view;
    // Required lookups fail at bind time when the layout lacks the id or the view has another
    // type.
    target.inputBusiness = Utils.findRequiredViewAsType(source, R.id.input_business, "field 'inputBusiness'", InputLayoutRatingCompt.class);
    target.inputPost = Utils.findRequiredViewAsType(source, R.id.input_post, "field 'inputPost'", InputLayoutRatingCompt.class);
    target.inputAddress = Utils.findRequiredViewAsType(source, R.id.input_address, "field 'inputAddress'", InputLayoutRatingCompt.class);
    target.inputPostActive = Utils.findRequiredViewAsType(source, R.id.input_post_active, "field 'inputPostActive'", InputLayoutRatingCompt.class);
    target.inputMasterAccounts = Utils.findRequiredViewAsType(source, R.id.input_master_accounts, "field 'inputMasterAccounts'", InputLayoutRatingCompt.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'submit'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", Button.class);
    btnSaveView = view;
    // The debouncing listener drops extra clicks that arrive too quickly, so a fast double tap
    // calls submit once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.submit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    JobObjectiveFrag target = this.target;
    // A second unbind throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputBusiness = null;
    target.inputPost = null;
    target.inputAddress = null;
    target.inputPostActive = null;
    target.inputMasterAccounts = null;
    target.btnSave = null;

    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
  }
}
