/*
 * Connects ForewarnFragment's bound fields and its click handler to the views of an inflated
 * layout. bind looks up each view by id in the source and casts it into the matching field of the
 * target. For the two buttons, the description text and the description icon, it also attaches a
 * listener that forwards the click to target.onClick, where the view id decides the action. unbind
 * clears the same fourteen fields so the fragment stops holding the views; the click listeners
 * stay on the views. bind must run once the layout exists and before any of these fields is read.
 */
package me.tallaro.android.secretaries.secretaries.forewarn;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.secretaries.forewarn.view.InputDetailView;
import me.tallaro.android.secretaries.secretaries.rating.view.InputLayoutRating;
import me.tallaro.android.secretaries.secretaries.rating.view.SelectImageView;
import me.tallaro.fontmanager.widgets.FontButton;
import me.tallaro.fontmanager.widgets.FontTextView;

public class ForewarnFragment$$ViewBinder<T extends ForewarnFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each field is assigned from it before the next lookup
    // overwrites it.
    View view;
    // A required lookup fails when the id is absent from the layout; the description string names
    // the field and method in that failure message.
    view = finder.findRequiredView(source, R.id.btn_my_originate, "field 'btnMyOriginate' and method 'onClick'");
    target.btnMyOriginate = finder.castView(view, R.id.btn_my_originate, "field 'btnMyOriginate'");
    // The debouncing listener drops a click that arrives before its reset, so a quick double tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The publish button routes here too; the fragment disables it on entry so an in-flight
    // submission can't be started again.
    view = finder.findRequiredView(source, R.id.btn_sure_issue, "field 'sure' and method 'onClick'");
    target.sure = finder.castView(view, R.id.btn_sure_issue, "field 'sure'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_forewarn_describe, "field 'tvForewarnDescribe' and method 'onClick'");
    target.tvForewarnDescribe = finder.castView(view, R.id.tv_forewarn_describe, "field 'tvForewarnDescribe'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here to tvMessage the views are only stored; the fragment reads their input later
    // rather than through this click routing.
    view = finder.findRequiredView(source, R.id.il_happen_time, "field 'happenTime'");
    target.happenTime = finder.castView(view, R.id.il_happen_time, "field 'happenTime'");
    view = finder.findRequiredView(source, R.id.il_happen_address, "field 'happenAddress'");
    target.happenAddress = finder.castView(view, R.id.il_happen_address, "field 'happenAddress'");
    view = finder.findRequiredView(source, R.id.il_specific_address, "field 'specificAddress'");
    target.specificAddress = finder.castView(view, R.id.il_specific_address, "field 'specificAddress'");
    view = finder.findRequiredView(source, R.id.il_appoint_object_name, "field 'il_appoint_object_name'");
    target.il_appoint_object_name = finder.castView(view, R.id.il_appoint_object_name, "field 'il_appoint_object_name'");
    view = finder.findRequiredView(source, R.id.il_appoint_object_phone, "field 'appointObject'");
    target.appointObject = finder.castView(view, R.id.il_appoint_object_phone, "field 'appointObject'");
    view = finder.findRequiredView(source, R.id.il_opposite_side, "field 'oppositeSide'");
    target.oppositeSide = finder.castView(view, R.id.il_opposite_side, "field 'oppositeSide'");
    view = finder.findRequiredView(source, R.id.il_opposite_side_phone, "field 'il_opposite_side_phone'");
    target.il_opposite_side_phone = finder.castView(view, R.id.il_opposite_side_phone, "field 'il_opposite_side_phone'");
    view = finder.findRequiredView(source, R.id.il_appoint_deadline, "field 'appointDeadline'");
    target.appointDeadline = finder.castView(view, R.id.il_appoint_deadline, "field 'appointDeadline'");
    view = finder.findRequiredView(source, R.id.in_appoint_detail_describe, "field 'appointDetailDescribe'");
    target.appointDetailDescribe = finder.castView(view, R.id.in_appoint_detail_describe, "field 'appointDetailDescribe'");
    view = finder.findRequiredView(source, R.id.view_select_image, "field 'viewSelectImage'");
    target.viewSelectImage = finder.castView(view, R.id.view_select_image, "field 'viewSelectImage'");
    view = finder.findRequiredView(source, R.id.tv_message, "field 'tvMessage'");
    target.tvMessage = finder.castView(view, R.id.tv_message, "field 'tvMessage'");
    // The icon has no field; it is looked up only so that its clicks reach the same onClick as the
    // description text.
    view = finder.findRequiredView(source, R.id.iv_forewarn_describe, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clearing the references lets the torn-down views be released; none of these fields may be
    // used between unbind and the next bind.
    target.btnMyOriginate = null;
    target.sure = null;
    target.tvForewarnDescribe = null;
    target.happenTime = null;
    target.happenAddress = null;
    target.specificAddress = null;
    target.il_appoint_object_name = null;
    target.appointObject = null;
    target.oppositeSide = null;
    target.il_opposite_side_phone = null;
    target.appointDeadline = null;
    target.appointDetailDescribe = null;
    target.viewSelectImage = null;
    target.tvMessage = null;
  }
}
