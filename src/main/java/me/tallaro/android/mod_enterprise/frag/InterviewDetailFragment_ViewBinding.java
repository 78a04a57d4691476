/*
 * Connects InterviewDetailFragment's annotated fields and click methods to the views of an
 * inflated layout, and later disconnects them. The constructor looks up each view under source by
 * id and assigns it to the matching field of target, failing with a message that names the field
 * if a view is missing or of the wrong type. The two phone rows also get click listeners that call
 * the fragment's handlers. unbind reverses all of this and may be called only once.
 */
package me.tallaro.android.mod_enterprise.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tallaro.android.base.widget.StarBar;
import me.tallaro.android.mod_enterprise.R;
import me.tallaro.android.mod_enterprise.view.OfferProgressCompt;

public class InterviewDetailFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind uses null here to detect a second call.
   */
  private InterviewDetailFragment target;

  /**
   * Kept so unbind can remove the listener even after the matching field in target has been
   * nulled.
   */
  private View viewUserPhone;

  private View viewContactPhone;

  /**
   * Must run on the UI thread, as annotated. Utils.findRequiredView throws IllegalStateException
   * when a view is absent, so the layout must contain every id looked up here.
   */
  @UiThread
  public InterviewDetailFragment_ViewBinding(final InterviewDetailFragment target, View source) {
    this.target = target;

    View view;
    target.layoutEvaluate = Utils.findRequiredView(source, R.id.layoutEvaluate, "field 'layoutEvaluate'");
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.tvJobName = Utils.findRequiredViewAsType(source, R.id.tvJobName, "field 'tvJobName'", TextView.class);
    target.tvDepartment = Utils.findRequiredViewAsType(source, R.id.tvDepartment, "field 'tvDepartment'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    // The phone row is looked up once, then cast and stored, so the same view receives both the
    // field and the listener. The description names both for the error message.
    view = Utils.findRequiredView(source, R.id.tvUserPhone, "field 'tvUserPhone' and method 'onUserPhone'");
    target.tvUserPhone = Utils.castView(view, R.id.tvUserPhone, "field 'tvUserPhone'", TextView.class);
    viewUserPhone = view;
    // DebouncingOnClickListener suppresses repeated clicks that arrive before the current one has
    // been released on the main thread, so a rapid double tap dials once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserPhone();
      }
    });
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tvEmail, "field 'tvEmail'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tvRemark, "field 'tvRemark'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", StarBar.class);
    target.tvCommentResult = Utils.findRequiredViewAsType(source, R.id.tvCommentResult, "field 'tvCommentResult'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tvComment, "field 'tvComment'", TextView.class);
    target.tvContactName = Utils.findRequiredViewAsType(source, R.id.tvContactName, "field 'tvContactName'", TextView.class);
    // Same lookup, cast and listener pattern as the user phone row, wired to onContactPhone.
    view = Utils.findRequiredView(source, R.id.tvContactPhone, "field 'tvContactPhone' and method 'onContactPhone'");
    target.tvContactPhone = Utils.castView(view, R.id.tvContactPhone, "field 'tvContactPhone'", TextView.class);
    viewContactPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContactPhone();
      }
    });
    target.tvContactLocation = Utils.findRequiredViewAsType(source, R.id.tvContactLocation, "field 'tvContactLocation'", TextView.class);
    target.comptProgress1 = Utils.findRequiredViewAsType(source, R.id.comptProgress1, "field 'comptProgress1'", OfferProgressCompt.class);
    target.comptProgress2 = Utils.findRequiredViewAsType(source, R.id.comptProgress2, "field 'comptProgress2'", OfferProgressCompt.class);
    target.comptProgress3 = Utils.findRequiredViewAsType(source, R.id.comptProgress3, "field 'comptProgress3'", OfferProgressCompt.class);
    target.dividerContactName = Utils.findRequiredView(source, R.id.dividerContactName, "field 'dividerContactName'");
    target.dividerContactPhone = Utils.findRequiredView(source, R.id.dividerContactPhone, "field 'dividerContactPhone'");
  }

  @Override
  @CallSuper
  public void unbind() {
    InterviewDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutEvaluate = null;
    target.tvUserName = null;
    target.tvJobName = null;
    target.tvDepartment = null;
    target.tvStatus = null;
    target.tvTime = null;
    target.tvUserPhone = null;
    target.tvEmail = null;
    target.tvRemark = null;
    target.ratingBar = null;
    target.tvCommentResult = null;
    target.tvComment = null;
    target.tvContactName = null;
    target.tvContactPhone = null;
    target.tvContactLocation = null;
    target.comptProgress1 = null;
    target.comptProgress2 = null;
    target.comptProgress3 = null;
    target.dividerContactName = null;
    target.dividerContactPhone = null;

    // Removing the listeners from the kept views stops them from referencing the fragment after
    // unbind.
    viewUserPhone.setOnClickListener(null);
    viewUserPhone = null;
    viewContactPhone.setOnClickListener(null);
    viewContactPhone = null;
  }
}
