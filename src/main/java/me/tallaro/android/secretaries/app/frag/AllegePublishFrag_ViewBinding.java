/*
 * Binds AllegePublishFrag to its layout: the constructor looks up btn_submit and et_content in the
 * source view, stores them in the fragment's fields and routes submit clicks to onSubmit. unbind
 * reverses this by nulling the fields and the click listener, and it may run only once.
 */
package me.tallaro.android.secretaries.app.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tallaro.android.secretaries.R;

public class AllegePublishFrag_ViewBinding implements Unbinder {
  private AllegePublishFrag target;

  private View viewBtnSubmit;

  @UiThread
  public AllegePublishFrag_ViewBinding(final AllegePublishFrag target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if btn_submit is absent, naming the field and method in the message.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onSubmit'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    viewBtnSubmit = view;
    // The debouncing listener drops repeated clicks arriving in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubmit();
      }
    });
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AllegePublishFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSubmit = null;
    target.etContent = null;

    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;
  }
}
