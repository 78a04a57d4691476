/*
 * Binds MasterApplyFrag's nine view fields from a root view and releases them on unbind. The two
 * clickable views, the upload image and the submit button, get debounced listeners that forward to
 * the same onClick, which tells them apart by view id. unbind throws if called a second time;
 * otherwise it nulls each field and detaches both listeners.
 */
package me.tallaro.android.secretaries.module.mod_profile.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tallaro.android.base.view.InputLayoutRatingCompt;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.mod_profile.view.SelectImageView;

public class MasterApplyFrag_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a later call throws.
   */
  private MasterApplyFrag target;

  /**
   * Kept so unbind can remove the listener from this exact view.
   */
  private View uploadImageView;

  private View submitView;

  @UiThread
  public MasterApplyFrag_ViewBinding(final MasterApplyFrag target, View source) {
    this.target = target;

    // Reused for the two views that need both a field and a click listener.
    View view;
    // Each required lookup fails if the id is missing from the layout or has the wrong type; the
    // message names the field.
    target.inputName = Utils.findRequiredViewAsType(source, R.id.input_name, "field 'inputName'", InputLayoutRatingCompt.class);
    target.edtContent = Utils.findRequiredViewAsType(source, R.id.edt_content, "field 'edtContent'", EditText.class);
    target.tvTextNumber = Utils.findRequiredViewAsType(source, R.id.tv_text_number, "field 'tvTextNumber'", TextView.class);
    target.inputMasterWeibo = Utils.findRequiredViewAsType(source, R.id.input_master_weibo, "field 'inputMasterWeibo'", InputLayoutRatingCompt.class);
    target.inputMasterAccounts = Utils.findRequiredViewAsType(source, R.id.input_master_accounts, "field 'inputMasterAccounts'", InputLayoutRatingCompt.class);
    target.inputMasterVarious = Utils.findRequiredViewAsType(source, R.id.input_master_various, "field 'inputMasterVarious'", InputLayoutRatingCompt.class);
    // Looked up once, then cast for the field; the failure message names both the field and the
    // onClick method.
    view = Utils.findRequiredView(source, R.id.iv_upload_image, "field 'ivUploadImage' and method 'onClick'");
    target.ivUploadImage = Utils.castView(view, R.id.iv_upload_image, "field 'ivUploadImage'", ImageView.class);
    uploadImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.viewSelectImage = Utils.findRequiredViewAsType(source, R.id.view_select_image, "field 'viewSelectImage'", SelectImageView.class);
    view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
    submitView = view;
    // Same forwarding as for the upload image, so onClick receives the submit button and switches
    // on its id.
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
    // Clearing target before anything else makes any later unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputName = null;
    target.edtContent = null;
    target.tvTextNumber = null;
    target.inputMasterWeibo = null;
    target.inputMasterAccounts = null;
    target.inputMasterVarious = null;
    target.ivUploadImage = null;
    target.viewSelectImage = null;
    target.btnSubmit = null;

    // Detaching the listeners drops the fragment reference captured by each anonymous listener.
    uploadImageView.setOnClickListener(null);
    uploadImageView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
