/*
 * Binds MessageSettingActivity's three switches to the views found by id in the source and casts
 * each one to its field's type. unbind nulls all three fields so the activity drops its references
 * to the views.
 */
package me.tallaro.android.secretaries.mine.acts;

import android.support.v7.widget.SwitchCompat;
import android.view.View;

import butterknife.ButterKnife;

import me.tallaro.android.secretaries.R;

public class MessageSettingActivity$$ViewBinder<T extends MessageSettingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is not in the layout, so all three switches must exist
    // there.
    view = finder.findRequiredView(source, R.id.switch_friends, "field 'switchFriends'");
    target.switchFriends = finder.castView(view, R.id.switch_friends, "field 'switchFriends'");
    view = finder.findRequiredView(source, R.id.switch_company, "field 'switchCompany'");
    target.switchCompany = finder.castView(view, R.id.switch_company, "field 'switchCompany'");
    view = finder.findRequiredView(source, R.id.switch_society, "field 'switchSociety'");
    target.switchSociety = finder.castView(view, R.id.switch_society, "field 'switchSociety'");
  }

  @Override public void unbind(T target) {
    target.switchFriends = null;
    target.switchCompany = null;
    target.switchSociety = null;
  }
}
