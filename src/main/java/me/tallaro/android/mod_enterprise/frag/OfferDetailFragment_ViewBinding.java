/*
 * Connects OfferDetailFragment to its inflated layout: the constructor looks up every annotated
 * view by id, assigns it to the fragment's field and attaches debounced click listeners to the two
 * phone views that call onUserPhone and onContactPhone. unbind reverses this by nulling every
 * field and removing both listeners. The pair must be used in order: construct once with a target
 * and source view, then unbind once.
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

/**
 * Unbinder for a single fragment instance. The target reference doubles as the "still bound" flag.
 */
public class OfferDetailFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private OfferDetailFragment target;

  /**
   * The phone views are held separately from the target's fields so their listeners can still be
   * removed after those fields are nulled.
   */
  private View viewUserPhone;

  private View viewContactPhone;

  @UiThread
  public OfferDetailFragment_ViewBinding(final OfferDetailFragment target, View source) {
    this.target = target;

    View view;
    // Butter Knife's findRequiredView fails with an exception naming the field when the id is
    // missing from source, so a layout without any of these views fails here instead of later in
    // setUI.
    target.layoutEvaluate = Utils.findRequiredView(source, R.id.layoutEvaluate, "field 'layoutEvaluate'");
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.tvJobName = Utils.findRequiredViewAsType(source, R.id.tvJobName, "field 'tvJobName'", TextView.class);
    target.tvDepartment = Utils.findRequiredViewAsType(source, R.id.tvDepartment, "field 'tvDepartment'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    // A single lookup serves both the field and the click binding, so the description names both
    // and the view is cast to TextView separately.
    view = Utils.findRequiredView(source, R.id.tvUserPhone, "field 'tvUserPhone' and method 'onUserPhone'");
    target.tvUserPhone = Utils.castView(view, R.id.tvUserPhone, "field 'tvUserPhone'", TextView.class);
    viewUserPhone = view;
    // Butter Knife's DebouncingOnClickListener drops further clicks until the current one has been
    // handled, so a double tap starts at most one dial.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUserPhone();
      }
    });
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tvEmail, "field 'tvEmail'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tvRemark, "field 'tvRemark'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", StarBar.class);
    target.tvCommentResult = Utils.findRequiredViewAsType(source, R.id.tvCommentResult, "field 'tvCommentResult'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tvComment, "field 'tvComment'", TextView.class);
    target.tvSalary1Base = Utils.findRequiredViewAsType(source, R.id.tvSalary1Base, "field 'tvSalary1Base'", TextView.class);
    target.tvSalary1Job = Utils.findRequiredViewAsType(source, R.id.tvSalary1Job, "field 'tvSalary1Job'", TextView.class);
    target.tvSalary1Total = Utils.findRequiredViewAsType(source, R.id.tvSalary1Total, "field 'tvSalary1Total'", TextView.class);
    target.tvSalary2Base = Utils.findRequiredViewAsType(source, R.id.tvSalary2Base, "field 'tvSalary2Base'", TextView.class);
    target.tvSalary2Job = Utils.findRequiredViewAsType(source, R.id.tvSalary2Job, "field 'tvSalary2Job'", TextView.class);
    target.tvSalary2Total = Utils.findRequiredViewAsType(source, R.id.tvSalary2Total, "field 'tvSalary2Total'", TextView.class);
    target.tvContactName = Utils.findRequiredViewAsType(source, R.id.tvContactName, "field 'tvContactName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvContactPhone, "field 'tvContactPhone' and method 'onContactPhone'");
    target.tvContactPhone = Utils.castView(view, R.id.tvContactPhone, "field 'tvContactPhone'", TextView.class);
    viewContactPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onContactPhone();
      }
    });
    target.tvContactEmail = Utils.findRequiredViewAsType(source, R.id.tvContactEmail, "field 'tvContactEmail'", TextView.class);
    target.tvTrialMonth = Utils.findRequiredViewAsType(source, R.id.tvTrialMonth, "field 'tvTrialMonth'", TextView.class);
    target.tvContactLocation = Utils.findRequiredViewAsType(source, R.id.tvContactLocation, "field 'tvContactLocation'", TextView.class);
    target.comptProgress1 = Utils.findRequiredViewAsType(source, R.id.comptProgress1, "field 'comptProgress1'", OfferProgressCompt.class);
    target.comptProgress2 = Utils.findRequiredViewAsType(source, R.id.comptProgress2, "field 'comptProgress2'", OfferProgressCompt.class);
    target.comptProgress3 = Utils.findRequiredViewAsType(source, R.id.comptProgress3, "field 'comptProgress3'", OfferProgressCompt.class);
    target.dividerContactName = Utils.findRequiredView(source, R.id.dividerContactName, "field 'dividerContactName'");
    target.dividerContactPhone = Utils.findRequiredView(source, R.id.dividerContactPhone, "field 'dividerContactPhone'");
    target.dividerContactEmail = Utils.findRequiredView(source, R.id.dividerContactEmail, "field 'dividerContactEmail'");
  }

  @Override
  @CallSuper
  public void unbind() {
    OfferDetailFragment target = this.target;
    // Unbinding twice throws instead of silently doing nothing, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field the constructor assigned is nulled, so the fragment holds no views after unbind.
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
    target.tvSalary1Base = null;
    target.tvSalary1Job = null;
    target.tvSalary1Total = null;
    target.tvSalary2Base = null;
    target.tvSalary2Job = null;
    target.tvSalary2Total = null;
    target.tvContactName = null;
    target.tvContactPhone = null;
    target.tvContactEmail = null;
    target.tvTrialMonth = null;
    target.tvContactLocation = null;
    target.comptProgress1 = null;
    target.comptProgress2 = null;
    target.comptProgress3 = null;
    target.dividerContactName = null;
    target.dividerContactPhone = null;
    target.dividerContactEmail = null;

    // Listeners are cleared before the saved views are dropped, so the views stop referencing the
    // fragment through the click callbacks.
    viewUserPhone.setOnClickListener(null);
    viewUserPhone = null;
    viewContactPhone.setOnClickListener(null);
    viewContactPhone = null;
  }
}
