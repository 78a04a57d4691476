/*
 * Connects PrivateSettingFragment to its layout. Both switch fields are looked up and cast to
 * SwitchCompat, and each switch's checked-change listener forwards the new state to the matching
 * fragment handler. Clicks on the llContactBlack row are forwarded to contactBlack. The raw views
 * are kept in fields so that unbind can detach those listeners after the fragment's fields are
 * nulled.
 */
package me.tallaro.android.secretaries.module.mod_profile.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tallaro.android.secretaries.R;

public class PrivateSettingFragment_ViewBinding implements Unbinder {
  private PrivateSettingFragment fragment;
  private View switchAuthView;
  private View switchContactMatchView;
  private View contactBlackView;

  @UiThread
  public PrivateSettingFragment_ViewBinding(final PrivateSettingFragment fragment, View source) {
    this.fragment = fragment;

    View view;
    // Throws if the id is missing from the layout; the message names both the field and the
    // handler that need the view.
    view = Utils.findRequiredView(source, R.id.switchAuth, "field 'switchAuth' and method 'onAuthChecked'");
    fragment.switchAuth = Utils.castView(view, R.id.switchAuth, "field 'switchAuth'", SwitchCompat.class);
    this.switchAuthView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // Only the new checked state is passed on, since the listener itself determines which
        // switch fired.
        fragment.onAuthChecked(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.switchContactMatch, "field 'switchContactMatch' and method 'onContactMatchChecked'");
    fragment.switchContactMatch = Utils.castView(view, R.id.switchContactMatch, "field 'switchContactMatch'", SwitchCompat.class);
    this.switchContactMatchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        fragment.onContactMatchChecked(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.llContactBlack, "method 'contactBlack'");
    this.contactBlackView = view;
    // DebouncingOnClickListener ignores further clicks on any bound view until its pending
    // re-enable runs, so a double tap opens the blocked-contacts screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.contactBlack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivateSettingFragment fragment = this.fragment;
    // Unbinding a second time throws here, because the fragment reference was nulled by the first
    // call.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    fragment.switchAuth = null;
    fragment.switchContactMatch = null;
    ((CompoundButton) this.switchAuthView).setOnCheckedChangeListener(null);
    this.switchAuthView = null;
    ((CompoundButton) this.switchContactMatchView).setOnCheckedChangeListener(null);
    this.switchContactMatchView = null;
    this.contactBlackView.setOnClickListener(null);
    this.contactBlackView = null;
  }
}
