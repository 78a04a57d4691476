/*
 * Looks up the four child views of an AuthorCompt by id, stores them in its fields, and clears
 * them again on unbind. Construction fails if an id is missing or its view has the wrong type.
 * unbind may run once; a second call throws because target is already null.
 */
package me.tallaro.android.secretaries.module.master.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.tallaro.android.base.widget.CircleImageView;
import me.tallaro.android.secretaries.R;

public class AuthorCompt_ViewBinding implements Unbinder {
  private AuthorCompt target;

  @UiThread
  public AuthorCompt_ViewBinding(AuthorCompt target, View source) {
    this.target = target;

    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    target.tvAttention = Utils.findRequiredViewAsType(source, R.id.tv_attention, "field 'tvAttention'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthorCompt target = this.target;
    // Nulling target before the fields makes any repeated unbind fail at once rather than clear
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLogo = null;
    target.tvName = null;
    target.tvDescription = null;
    target.tvAttention = null;
  }
}
