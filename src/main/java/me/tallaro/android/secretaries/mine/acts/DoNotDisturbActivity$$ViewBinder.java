/*
 * Binds the two time labels and the do-not-disturb switch to the activity's fields. The start-time
 * and end-time rows are each stored in a field and also routed to the activity's onClick through
 * debouncing listeners, which ignore rapid repeat taps. Any missing view fails binding with a
 * message naming the field and method. Unbind nulls all five fields.
 */
package me.tallaro.android.secretaries.mine.acts;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.tallaro.android.secretaries.R;

public class DoNotDisturbActivity$$ViewBinder<T extends DoNotDisturbActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.tvStartTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime'"), R.id.tv_start_time, "field 'tvStartTime'");
    target.tvEndTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime'"), R.id.tv_end_time, "field 'tvEndTime'");
    target.switchNotDisturb = (SwitchCompat) finder.castView((View) finder.findRequiredView(source, R.id.switch_not_disturb, "field 'switchNotDisturb'"), R.id.switch_not_disturb, "field 'switchNotDisturb'");
    View view;
    // This row is kept as a field so the activity can hide or show it with the switch, and it is
    // also clickable to open the start-time picker.
    view = (View) finder.findRequiredView(source, R.id.rl_start_time, "field 'startTimeLayout' and method 'onClick'");
    target.startTimeLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View clicked) {
        target.onClick(clicked);
      }
    });
    // Same pattern for the end-time row, which opens the end-time picker.
    view = (View) finder.findRequiredView(source, R.id.rl_end_time, "field 'endTimeLayout' and method 'onClick'");
    target.endTimeLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.switchNotDisturb = null;
    target.startTimeLayout = null;
    target.endTimeLayout = null;
  }
}
