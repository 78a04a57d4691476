/*
 * Connects LetterDetailUnFrag to its inflated view. The constructor looks up each bound view by
 * id, checks its type and assigns it to the fragment's field. For the four icon buttons it also
 * attaches a debouncing click listener that forwards to the fragment's onClick. It keeps its own
 * references to those four views so that unbind can detach their listeners after it has nulled the
 * fragment's fields. unbind works once; a second call throws, because target is cleared first.
 */
package me.tallaro.android.secretaries.module.letter.frags;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tallaro.android.base.widget.PhoneTextView;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.android.secretaries.R;

public class LetterDetailUnFrag_ViewBinding implements Unbinder {
  /**
   * The fragment receiving the bindings; unbind sets it to null, and that is how a repeated unbind
   * is detected.
   */
  private LetterDetailUnFrag target;

  /**
   * The clickable views are held here, apart from the fragment fields, because unbind nulls those
   * fields before it removes the listeners.
   */
  private View wechatView;

  private View qqView;

  private View tellView;

  private View messageView;

  @UiThread
  public LetterDetailUnFrag_ViewBinding(final LetterDetailUnFrag target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with the quoted field description if the id is missing from the
    // source view or the view has another type, so every id here must be present.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", PhoneTextView.class);
    target.tvPowerExplain = Utils.findRequiredViewAsType(source, R.id.tv_power_explain, "field 'tvPowerExplain'", TextView.class);
    target.tvPositionExplain = Utils.findRequiredViewAsType(source, R.id.tv_position_explain, "field 'tvPositionExplain'", TextView.class);
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tvPosition'", TextView.class);
    target.tvIdentityExplain = Utils.findRequiredViewAsType(source, R.id.tv_identity_explain, "field 'tvIdentityExplain'", TextView.class);
    target.tvIdentity = Utils.findRequiredViewAsType(source, R.id.tv_identity, "field 'tvIdentity'", TextView.class);
    // Each clickable view is looked up once, cast for the field and reused for its listener; the
    // description names both the field and onClick, so a missing id reports both.
    view = Utils.findRequiredView(source, R.id.iv_wechat, "field 'ivWechat' and method 'onClick'");
    target.ivWechat = Utils.castView(view, R.id.iv_wechat, "field 'ivWechat'", ImageView.class);
    wechatView = view;
    // The debouncing listener guards against rapid double taps before it forwards to the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_qq, "field 'ivQq' and method 'onClick'");
    target.ivQq = Utils.castView(view, R.id.iv_qq, "field 'ivQq'", ImageView.class);
    qqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_tell, "field 'ivTel' and method 'onClick'");
    target.ivTel = Utils.castView(view, R.id.iv_tell, "field 'ivTel'", ImageView.class);
    tellView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_message, "field 'ivMes' and method 'onClick'");
    target.ivMes = Utils.castView(view, R.id.iv_message, "field 'ivMes'", ImageView.class);
    messageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvPersonName = Utils.findRequiredViewAsType(source, R.id.tv_person_name, "field 'tvPersonName'", TextView.class);
    target.tvJob = Utils.findRequiredViewAsType(source, R.id.tv_job, "field 'tvJob'", TextView.class);
    target.llPerson = Utils.findRequiredViewAsType(source, R.id.ll_person, "field 'llPerson'", AutoLinearLayout.class);
  }

  /**
   * Clears target first, then every fragment field, then the four listeners, so the fragment holds
   * no view references once its view is gone.
   */
  @Override
  @CallSuper
  public void unbind() {
    LetterDetailUnFrag target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvPhone = null;
    target.tvPowerExplain = null;
    target.tvPositionExplain = null;
    target.tvPosition = null;
    target.tvIdentityExplain = null;
    target.tvIdentity = null;
    target.ivWechat = null;
    target.ivQq = null;
    target.ivTel = null;
    target.ivMes = null;
    target.tvPersonName = null;
    target.tvJob = null;
    target.llPerson = null;

    wechatView.setOnClickListener(null);
    wechatView = null;
    qqView.setOnClickListener(null);
    qqView = null;
    tellView.setOnClickListener(null);
    tellView = null;
    messageView.setOnClickListener(null);
    messageView = null;
  }
}
