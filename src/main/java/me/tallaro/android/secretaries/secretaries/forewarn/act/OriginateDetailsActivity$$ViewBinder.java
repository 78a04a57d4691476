/*
 * Binds OriginateDetailsActivity's views. bind fetches each required view by id and casts it into
 * the target field of the same name, eleven lookups in a fixed order, and also has the save button
 * forward debounced clicks to target.onClick. unbind clears those eleven fields so the activity
 * stops referencing its views. bind must run before the activity touches any bound field, and the
 * fields are null again after unbind.
 */
package me.tallaro.android.secretaries.secretaries.forewarn.act;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.tallaro.android.secretaries.R;
import me.tallaro.fontmanager.widgets.FontButton;
import me.tallaro.fontmanager.widgets.FontTextView;

public class OriginateDetailsActivity$$ViewBinder<T extends OriginateDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so every listed id
    // must exist in the view hierarchy passed as source.
    view = finder.findRequiredView(source, R.id.list_image, "field 'listImage'");
    target.listImage = finder.castView(view, R.id.list_image, "field 'listImage'");
    view = finder.findRequiredView(source, R.id.tv_happen_time, "field 'happenTime'");
    target.happenTime = finder.castView(view, R.id.tv_happen_time, "field 'happenTime'");
    view = finder.findRequiredView(source, R.id.tv_happen_address, "field 'happenAddress'");
    target.happenAddress = finder.castView(view, R.id.tv_happen_address, "field 'happenAddress'");
    view = finder.findRequiredView(source, R.id.tv_specific_address, "field 'specificAddress'");
    target.specificAddress = finder.castView(view, R.id.tv_specific_address, "field 'specificAddress'");
    view = finder.findRequiredView(source, R.id.tv_appoint_object, "field 'appointObject'");
    target.appointObject = finder.castView(view, R.id.tv_appoint_object, "field 'appointObject'");
    view = finder.findRequiredView(source, R.id.tv_appoint_object_phone, "field 'appointObjectPhone'");
    target.appointObjectPhone = finder.castView(view, R.id.tv_appoint_object_phone, "field 'appointObjectPhone'");
    view = finder.findRequiredView(source, R.id.tv_opposite_side, "field 'oppositeSide'");
    target.oppositeSide = finder.castView(view, R.id.tv_opposite_side, "field 'oppositeSide'");
    view = finder.findRequiredView(source, R.id.tv_opposite_side_phone, "field 'oppositeSidePhone'");
    target.oppositeSidePhone = finder.castView(view, R.id.tv_opposite_side_phone, "field 'oppositeSidePhone'");
    view = finder.findRequiredView(source, R.id.tv_appoint_deadline, "field 'appointDeadline'");
    target.appointDeadline = finder.castView(view, R.id.tv_appoint_deadline, "field 'appointDeadline'");
    view = finder.findRequiredView(source, R.id.tv_event_details, "field 'eventDetails'");
    target.eventDetails = finder.castView(view, R.id.tv_event_details, "field 'eventDetails'");
    // The save button is looked up once and used twice: it is cast into its field and given the
    // click listener, so its description names both.
    view = finder.findRequiredView(source, R.id.btn_save, "field 'save' and method 'onClick'");
    target.save = finder.castView(view, R.id.btn_save, "field 'save'");
    // The debouncing wrapper drops repeat taps that arrive before the main thread has handled the
    // first one, then calls onClick.
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View clicked
          ) {
            target.onClick(clicked);
          }
        });
  }

  /**
   * Order does not matter here; each field is simply set to null.
   */
  @Override public void unbind(T target) {
    target.listImage = null;
    target.happenTime = null;
    target.happenAddress = null;
    target.specificAddress = null;
    target.appointObject = null;
    target.appointObjectPhone = null;
    target.oppositeSide = null;
    target.oppositeSidePhone = null;
    target.appointDeadline = null;
    target.eventDetails = null;
    target.save = null;
  }
}
