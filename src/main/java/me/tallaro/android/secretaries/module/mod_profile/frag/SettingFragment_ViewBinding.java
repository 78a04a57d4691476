/*
 * Connects SettingFragment to its layout. The constructor looks up each required view in source,
 * stores the text views and switches into the fragment's fields, and installs listeners that
 * forward checked changes and clicks to the fragment's handler methods. Each view given a listener
 * is also kept in its own field so unbind can detach it later. unbind works once: it nulls the
 * fragment's view fields and removes each listener, and a second call throws
 * IllegalStateException.
 */
package me.tallaro.android.secretaries.module.mod_profile.frag;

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
   * Set to null by unbind; a null value is how a second unbind is detected.
   */
  private SettingFragment target;

  /**
   * This field and the ten after it hold the views that received a listener, so unbind can remove
   * it.
   */
  private View viewMessagePush;

  private View viewResumeOpen;

  private View viewGoodAppraise;

  private View viewCurrVersion;

  private View viewAboutMe;

  private View viewAppPrivate;

  private View viewAccountSafe;

  private View viewClearCache;

  private View viewFeedBack;

  private View viewLogin;

  private View viewAppShare;

  /**
   * Must run on the UI thread with source being the inflated layout. A missing id makes the
   * required-view lookups fail here rather than later.
   */
  @UiThread
  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    this.target = target;

    View view;
    // The quoted description names the field in the error raised when the id is absent from the
    // layout.
    target.tvBindPhone = Utils.findRequiredViewAsType(source, R.id.tv_bind_phone, "field 'tvBindPhone'", TextView.class);
    // Found and cast in two steps because the same view is kept untyped for a listener as well as
    // stored as a SwitchCompat.
    view = Utils.findRequiredView(source, R.id.switchMessagePush, "field 'switchPush' and method 'onMessagePushChecked'");
    target.switchPush = Utils.castView(view, R.id.switchMessagePush, "field 'switchPush'", SwitchCompat.class);
    viewMessagePush = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean checked) {
        // Fires for setChecked calls made in code too, which is why SettingFragment needs its
        // revertingSwitch guard.
        target.onMessagePushChecked(checked);
      }
    });
    view = Utils.findRequiredView(source, R.id.switchResumeOpen, "field 'switchResumeOpen' and method 'onResumeOpenChecked'");
    target.switchResumeOpen = Utils.castView(view, R.id.switchResumeOpen, "field 'switchResumeOpen'", SwitchCompat.class);
    viewResumeOpen = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean checked) {
        target.onResumeOpenChecked(checked);
      }
    });
    target.tvCurrVersion = Utils.findRequiredViewAsType(source, R.id.tvCurrVersion, "field 'tvCurrVersion'", TextView.class);
    target.tvCacheSize = Utils.findRequiredViewAsType(source, R.id.tvCacheSize, "field 'tvCacheSize'", TextView.class);
    target.tvNewest = Utils.findRequiredViewAsType(source, R.id.tvNewest, "field 'tvNewest'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llGoodAppraise, "method 'onGoodAppraiseClick'");
    viewGoodAppraise = view;
    // Clicks go through ButterKnife's debouncing listener, which suppresses rapid repeated clicks
    // before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGoodAppraiseClick();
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
    view = Utils.findRequiredView(source, R.id.llAboutMe, "method 'onAboutMeClick'");
    viewAboutMe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAboutMeClick();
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
    view = Utils.findRequiredView(source, R.id.llAccountSafe, "method 'onAccountSafeClick'");
    viewAccountSafe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAccountSafeClick();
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
    view = Utils.findRequiredView(source, R.id.llFeedBack, "method 'feedBack'");
    viewFeedBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.feedBack();
      }
    });
    // The button with id btnLogin is wired to onBtnLoginClick, which starts logout.
    view = Utils.findRequiredView(source, R.id.btnLogin, "method 'onBtnLoginClick'");
    viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnLoginClick();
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
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingFragment target = this.target;
    // The target is read into a local first, so it can still be cleared after this.target is
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the fragment holds no views once the layout is gone.
    target.tvBindPhone = null;
    target.switchPush = null;
    target.switchResumeOpen = null;
    target.tvCurrVersion = null;
    target.tvCacheSize = null;
    target.tvNewest = null;
    ((CompoundButton) viewMessagePush).setOnCheckedChangeListener(null);
    viewMessagePush = null;
    ((CompoundButton) viewResumeOpen).setOnCheckedChangeListener(null);
    viewResumeOpen = null;
    // Click listeners are removed the same way as the checked listeners above, each followed by
    // dropping the stored view.
    viewGoodAppraise.setOnClickListener(null);
    viewGoodAppraise = null;
    viewCurrVersion.setOnClickListener(null);
    viewCurrVersion = null;
    viewAboutMe.setOnClickListener(null);
    viewAboutMe = null;
    viewAppPrivate.setOnClickListener(null);
    viewAppPrivate = null;
    viewAccountSafe.setOnClickListener(null);
    viewAccountSafe = null;
    viewClearCache.setOnClickListener(null);
    viewClearCache = null;
    viewFeedBack.setOnClickListener(null);
    viewFeedBack = null;
    viewLogin.setOnClickListener(null);
    viewLogin = null;
    viewAppShare.setOnClickListener(null);
    viewAppShare = null;
  }
}
