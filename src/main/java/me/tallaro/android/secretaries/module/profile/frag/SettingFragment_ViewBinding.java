/*
 * Connects a SettingFragment to its inflated layout. The constructor looks up each required view
 * by id, stores the text views and switches in the fragment's fields, and attaches listeners that
 * forward checked-state changes and clicks to the fragment's handler methods. Each view that gets
 * a listener is also kept in a private field here, so that unbind can later detach that listener.
 * unbind is meant to run once after the constructor: it nulls the fragment's fields and every kept
 * view, and a second call throws.
 */
package me.tallaro.android.secretaries.module.profile.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tallaro.android.secretaries.R;

public class SettingFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets this to null, which is how a repeated unbind is
   * detected.
   */
  private SettingFragment target;

  /**
   * Views kept only so unbind can remove their listeners. The anonymous listeners capture the
   * fragment, so while they stay attached the fragment remains reachable from the view tree.
   */
  private View viewSwitchPush;

  private View viewSwitchResumeOpen;

  private View viewAccountSafe;

  private View viewAppPrivate;

  private View viewAppShare;

  private View viewFeedBack;

  private View viewCurrVersion;

  private View viewClearCache;

  private View viewAboutMe;

  private View viewBtnLogin;

  /**
   * Must run on the UI thread; source is the root view that the ids are searched under. If an id
   * is missing, the lookup fails with the quoted description before any later fields are set.
   */
  @UiThread
  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    this.target = target;

    View view;
    target.tvBindPhone = Utils.findRequiredViewAsType(source, R.id.tv_bind_phone, "field 'tvBindPhone'", TextView.class);
    // One lookup serves both the switchPush field and the checked listener, which is why the
    // description names both.
    view = Utils.findRequiredView(source, R.id.switchMessagePush, "field 'switchPush' and method 'onMessagePushChecked'");
    target.switchPush = Utils.castView(view, R.id.switchMessagePush, "field 'switchPush'", SwitchCompat.class);
    viewSwitchPush = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onMessagePushChecked(isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.switchResumeOpen, "field 'switchResumeOpen' and method 'onResumeOpenChecked'");
    target.switchResumeOpen = Utils.castView(view, R.id.switchResumeOpen, "field 'switchResumeOpen'", SwitchCompat.class);
    viewSwitchResumeOpen = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onResumeOpenChecked(isChecked);
      }
    });
    target.tvCurrVersion = Utils.findRequiredViewAsType(source, R.id.tvCurrVersion, "field 'tvCurrVersion'", TextView.class);
    target.tvCacheSize = Utils.findRequiredViewAsType(source, R.id.tvCacheSize, "field 'tvCacheSize'", TextView.class);
    target.tvNewest = Utils.findRequiredViewAsType(source, R.id.tvNewest, "field 'tvNewest'", TextView.class);
    // Rows bound only for clicks get no fragment field; the view reference lives only in this
    // object.
    view = Utils.findRequiredView(source, R.id.llAccountSafe, "method 'onAccountSafeClick'");
    viewAccountSafe = view;
    // DebouncingOnClickListener filters rapid repeat clicks, so a quick double tap runs
    // onAccountSafeClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAccountSafeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.app_private, "method 'privateSetting'");
    viewAppPrivate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.privateSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.app_share, "method 'appShare'");
    viewAppShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.appShare();
      }
    });
    view = Utils.findRequiredView(source, R.id.llFeedBack, "method 'feedBack'");
    viewFeedBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.feedBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.llCurrVersion, "method 'onCurrVersionClick'");
    viewCurrVersion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCurrVersionClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.llClearCache, "method 'onClearCacheClick'");
    viewClearCache = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClearCacheClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.llAboutMe, "method 'onAboutMeClick'");
    viewAboutMe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAboutMeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnLogin, "method 'onBtnLoginClick'");
    viewBtnLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnLoginClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other step, so a second call fails the null check above instead of
    // nulling fields again.
    this.target = null;

    target.tvBindPhone = null;
    target.switchPush = null;
    target.switchResumeOpen = null;
    target.tvCurrVersion = null;
    target.tvCacheSize = null;
    target.tvNewest = null;

    ((CompoundButton) viewSwitchPush).setOnCheckedChangeListener(null);
    viewSwitchPush = null;
    ((CompoundButton) viewSwitchResumeOpen).setOnCheckedChangeListener(null);
    viewSwitchResumeOpen = null;
    viewAccountSafe.setOnClickListener(null);
    viewAccountSafe = null;
    viewAppPrivate.setOnClickListener(null);
    viewAppPrivate = null;
    viewAppShare.setOnClickListener(null);
    viewAppShare = null;
    viewFeedBack.setOnClickListener(null);
    viewFeedBack = null;
    viewCurrVersion.setOnClickListener(null);
    viewCurrVersion = null;
    viewClearCache.setOnClickListener(null);
    viewClearCache = null;
    viewAboutMe.setOnClickListener(null);
    viewAboutMe = null;
    viewBtnLogin.setOnClickListener(null);
    viewBtnLogin = null;
  }
}
