/*
 * Binds the two privacy switches of PrivacyActivity as fields and wires the black-list row to its
 * onClick method. unbind clears only the switch fields, because no field holds the row.
 */
package me.tallaro.android.secretaries.mine.acts;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import me.tallaro.android.secretaries.R;

public class PrivacyActivity$$ViewBinder<T extends PrivacyActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.switch_match_contact, "field 'switchMatchContact'");
    target.switchMatchContact = finder.castView(view, R.id.switch_match_contact, "field 'switchMatchContact'");
    view = finder.findRequiredView(source, R.id.switch_phone_share, "field 'switchPhoneShare'");
    target.switchPhoneShare = finder.castView(view, R.id.switch_phone_share, "field 'switchPhoneShare'");
    view = finder.findRequiredView(source, R.id.rl_black_list, "method 'onClick'");
    // DebouncingOnClickListener forwards a tap to doClick, so the row's click reaches
    // target.onClick with the clicked view, whose id decides the action there.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.onClick(clickedView);
      }
    });
  }

  @Override public void unbind(T target) {
    target.switchMatchContact = null;
    target.switchPhoneShare = null;
  }
}
