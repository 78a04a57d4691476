/*
 * Binds PublishTopicFragment's annotated view fields to views found by id under the given root,
 * and sends clicks on the address label and on the publish button to the fragment's onClick. The
 * findRequiredView calls fail when a view is missing or has the wrong type.
 * DebouncingOnClickListener drops clicks that follow another too closely. unbind clears every
 * field and listener and may run only once.
 */
package me.tallaro.android.secretaries.module.square.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tallaro.android.base.widget.CmTitleBar;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.comments.view.SelectImageViewV2;

public class PublishTopicFragment_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can null the fragment's fields; set to null there to mark the bindings as
   * cleared.
   */
  private PublishTopicFragment target;

  /**
   * The clickable views are kept so unbind can detach their listeners.
   */
  private View viewCurrAddress;

  private View viewPublish;

  @UiThread
  public PublishTopicFragment_ViewBinding(final PublishTopicFragment target, View source) {
    this.target = target;

    View view;
    target.etInputTitle = Utils.findRequiredViewAsType(source, R.id.et_input_title, "field 'etInputTitle'", EditText.class);
    target.etinputContent = Utils.findRequiredViewAsType(source, R.id.et_input_content, "field 'etinputContent'", EditText.class);
    target.tvTextCount = Utils.findRequiredViewAsType(source, R.id.tv_text_count, "field 'tvTextCount'", TextView.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    // Fetched as a plain View first so the same instance is both cast into the field and given the
    // click listener.
    view = Utils.findRequiredView(source, R.id.tvCurrAddress, "field 'tvCurrAddress' and method 'onClick'");
    target.tvCurrAddress = Utils.castView(view, R.id.tvCurrAddress, "field 'tvCurrAddress'", TextView.class);
    viewCurrAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.selectImage = Utils.findRequiredViewAsType(source, R.id.selectImage, "field 'selectImage'", SelectImageViewV2.class);
    target.cmTitleBar = Utils.findRequiredViewAsType(source, R.id.cm_title_bar, "field 'cmTitleBar'", CmTitleBar.class);
    view = Utils.findRequiredView(source, R.id.btn_publish, "field 'btnPublish' and method 'onClick'");
    target.btnPublish = Utils.castView(view, R.id.btn_publish, "field 'btnPublish'", Button.class);
    viewPublish = view;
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
    PublishTopicFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etInputTitle = null;
    target.etinputContent = null;
    target.tvTextCount = null;
    target.tvError = null;
    target.tvCurrAddress = null;
    target.selectImage = null;
    target.cmTitleBar = null;
    target.btnPublish = null;

    // Detaching the listeners stops later clicks from reaching a fragment whose fields are now
    // null.
    viewCurrAddress.setOnClickListener(null);
    viewCurrAddress = null;
    viewPublish.setOnClickListener(null);
    viewPublish = null;
  }
}
