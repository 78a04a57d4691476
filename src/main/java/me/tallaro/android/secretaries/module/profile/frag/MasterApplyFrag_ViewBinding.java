/*
 * Butter Knife binder for MasterApplyFrag. The constructor looks up every required view in the
 * source by id, casts it to its field's type and assigns it to the fragment. The submit button
 * also gets a click listener that forwards to the fragment's onClick. unbind reverses all of this
 * and may be called only once.
 */
package me.tallaro.android.secretaries.module.profile.frag;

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
import me.tallaro.android.secretaries.module.comments.view.SelectImageViewV2;

public class MasterApplyFrag_ViewBinding implements Unbinder {
  /**
   * Bound fragment; set to null by unbind, which marks the bindings as cleared.
   */
  private MasterApplyFrag target;

  /**
   * Kept separately so unbind can still detach the click listener after the fragment's own field
   * has been cleared.
   */
  private View viewBtnSubmit;

  @UiThread
  public MasterApplyFrag_ViewBinding(final MasterApplyFrag target, View source) {
    this.target = target;

    View view;
    target.inputName = Utils.findRequiredViewAsType(source, R.id.input_name, "field 'inputName'", InputLayoutRatingCompt.class);
    target.edtContent = Utils.findRequiredViewAsType(source, R.id.edt_text, "field 'edtContent'", EditText.class);
    target.tvTextNumber = Utils.findRequiredViewAsType(source, R.id.tv_text_number, "field 'tvTextNumber'", TextView.class);
    target.inputMasterWeibo = Utils.findRequiredViewAsType(source, R.id.input_master_weibo, "field 'inputMasterWeibo'", InputLayoutRatingCompt.class);
    target.inputMasterAccounts = Utils.findRequiredViewAsType(source, R.id.input_master_accounts, "field 'inputMasterAccounts'", InputLayoutRatingCompt.class);
    target.inputMasterVarious = Utils.findRequiredViewAsType(source, R.id.input_master_various, "field 'inputMasterVarious'", InputLayoutRatingCompt.class);
    target.viewSelectImage = Utils.findRequiredViewAsType(source, R.id.view_select_image, "field 'viewSelectImage'", SelectImageViewV2.class);
    // The message names both the field and the method so that a missing view reports both uses of
    // the id.
    view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
    viewBtnSubmit = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a double
    // tap starts only one upload.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MasterApplyFrag target = this.target;
    // A second unbind fails here instead of quietly clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputName = null;
    target.edtContent = null;
    target.tvTextNumber = null;
    target.inputMasterWeibo = null;
    target.inputMasterAccounts = null;
    target.inputMasterVarious = null;
    target.viewSelectImage = null;
    target.btnSubmit = null;

    // Removing the listener drops the view's reference back to the fragment through this binder.
    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;
  }
}
