/*
 * Butter Knife binding for the attestation form. The constructor finds each required view by id,
 * casts it, stores it in the fragment's package-private field, and attaches debouncing click
 * listeners that call the fragment's upload and submit methods. unbind reverses all of this and
 * may run only once.
 */
package me.tallaro.android.secretaries.module.mod_profile.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tallaro.android.base.widget.ClearEditText;
import me.tallaro.android.secretaries.R;

public class PersonApproveFragment_ViewBinding implements Unbinder {
  private PersonApproveFragment target;

  private View imageIdentityView;
  private View imageIdentityBackView;
  private View submitView;

  @UiThread
  public PersonApproveFragment_ViewBinding(final PersonApproveFragment target, View source) {
    this.target = target;

    // Throws if the view is missing or has another type; the quoted text names the field in that
    // error.
    target.inputName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'inputName'", ClearEditText.class);
    target.inputIdentity = Utils.findRequiredViewAsType(source, R.id.inputIdentity, "field 'inputIdentity'", ClearEditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.imageIdentity, "field 'imageIdentity' and method 'uploadIdentity'");
    target.imageIdentity = Utils.castView(view, R.id.imageIdentity, "field 'imageIdentity'", ImageView.class);
    // The view is kept here so that unbind can detach its listener after the fragment field is
    // cleared.
    imageIdentityView = view;
    // The debouncing listener ignores taps repeated in quick succession before it forwards to the
    // fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.uploadIdentity();
      }
    });
    view = Utils.findRequiredView(source, R.id.imageIdentityBack, "field 'imageIdentityBack' and method 'uploadIdentityBack'");
    target.imageIdentityBack = Utils.castView(view, R.id.imageIdentityBack, "field 'imageIdentityBack'", ImageView.class);
    imageIdentityBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.uploadIdentityBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'submit'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonApproveFragment target = this.target;
    // A second unbind fails here, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputName = null;
    target.inputIdentity = null;
    target.imageIdentity = null;
    target.imageIdentityBack = null;
    target.submit = null;

    // Listeners are removed so the views no longer call into the unbound fragment.
    imageIdentityView.setOnClickListener(null);
    imageIdentityView = null;
    imageIdentityBackView.setOnClickListener(null);
    imageIdentityBackView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
