/*
 * Attaches the publish fragment's views and click handling from a root view, and later detaches
 * them. The constructor looks up each required id in source and stores typed views in the
 * fragment's fields. For eight clickable views it adds a debouncing listener that forwards to the
 * fragment's single onClick(View), and it keeps those views in its own fields. unbind reverses all
 * of this, nulling the fragment's view fields and removing every listener; a second call throws.
 */
package me.tallaro.android.secretaries.module.zhi.zhishuo.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.android.base.widget.autolayout.AutoRelativeLayout;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.comments.view.PlayVoiceView;
import me.tallaro.android.secretaries.module.comments.view.SelectImageViewV2;
import me.tallaro.android.secretaries.module.zhi.zhishuo.view.IdentityCompt;
import me.tallaro.android.secretaries.module.zhi.zhishuo.view.TopicEditText;

public class ZhishuoPublishFrag_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, where null marks the bindings as cleared.
   */
  private ZhishuoPublishFrag target;

  /**
   * The clickable views are held here so unbind can remove their listeners. This includes the last
   * three, which have no field on the fragment.
   */
  private View tvGpsView;
  private View btnSubmitView;
  private View ivStateView;
  private View llTopView;
  private View identityComptView;
  private View ivVoiceDeleteView;
  private View ivVoiceBgView;
  private View imgTopicView;

  @UiThread
  public ZhishuoPublishFrag_ViewBinding(final ZhishuoPublishFrag target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing from source or the view has a different
    // type. The string names the field in that failure message.
    target.edtContent = Utils.findRequiredViewAsType(source, R.id.edt_content, "field 'edtContent'", TopicEditText.class);
    target.tvTextNumber = Utils.findRequiredViewAsType(source, R.id.tv_text_number, "field 'tvTextNumber'", TextView.class);
    // Each clickable view is looked up once and then cast, so the stored field, the kept reference
    // and the listener all refer to the same instance.
    view = Utils.findRequiredView(source, R.id.tv_gps, "field 'tvGps' and method 'onClick'");
    target.tvGps = Utils.castView(view, R.id.tv_gps, "field 'tvGps'", TextView.class);
    tvGpsView = view;
    // The debouncing listener drops rapid repeat taps. Every clickable view routes to the same
    // onClick, so the fragment must tell them apart by v.getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_state, "field 'ivState' and method 'onClick'");
    target.ivState = Utils.castView(view, R.id.iv_state, "field 'ivState'", ImageView.class);
    ivStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llState = Utils.findRequiredViewAsType(source, R.id.ll_state, "field 'llState'", AutoLinearLayout.class);
    target.btnVoice = Utils.findRequiredViewAsType(source, R.id.btn_voice, "field 'btnVoice'", Button.class);
    view = Utils.findRequiredView(source, R.id.ll_top, "field 'llTop' and method 'onClick'");
    target.llTop = Utils.castView(view, R.id.ll_top, "field 'llTop'", AutoLinearLayout.class);
    llTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.viewVoice = Utils.findRequiredViewAsType(source, R.id.view_voice, "field 'viewVoice'", PlayVoiceView.class);
    target.tvVoiceTime = Utils.findRequiredViewAsType(source, R.id.tvVoiceTime, "field 'tvVoiceTime'", TextView.class);
    target.llVoice = Utils.findRequiredViewAsType(source, R.id.ll_voice, "field 'llVoice'", AutoRelativeLayout.class);
    target.ivVoiceVolume = Utils.findRequiredViewAsType(source, R.id.iv_voice_volume, "field 'ivVoiceVolume'", ImageView.class);
    target.tvVoiceHint = Utils.findRequiredViewAsType(source, R.id.tv_voice_hint, "field 'tvVoiceHint'", TextView.class);
    target.llVoiceState = Utils.findRequiredViewAsType(source, R.id.ll_voice_state, "field 'llVoiceState'", AutoLinearLayout.class);
    target.viewSelectImage = Utils.findRequiredViewAsType(source, R.id.view_select_image, "field 'viewSelectImage'", SelectImageViewV2.class);
    view = Utils.findRequiredView(source, R.id.identityCompt, "field 'identityCompt' and method 'onClick'");
    target.identityCompt = Utils.castView(view, R.id.identityCompt, "field 'identityCompt'", IdentityCompt.class);
    identityComptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These last three views are bound only for clicks and are never assigned to a fragment field.
    // The reference kept here is what lets unbind detach them.
    view = Utils.findRequiredView(source, R.id.ivVoiceDelete, "method 'onClick'");
    ivVoiceDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivVoiceBg, "method 'onClick'");
    ivVoiceBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgTopic, "method 'onClick'");
    imgTopicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ZhishuoPublishFrag target = this.target;
    // A second unbind throws IllegalStateException, because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are nulled, so the bindings count as released from this
    // point on.
    this.target = null;

    // Nulling the fragment's fields drops its references to the views. Any access to them after
    // unbind will hit null.
    target.edtContent = null;
    target.tvTextNumber = null;
    target.tvGps = null;
    target.btnSubmit = null;
    target.ivState = null;
    target.llState = null;
    target.btnVoice = null;
    target.llTop = null;
    target.viewVoice = null;
    target.tvVoiceTime = null;
    target.llVoice = null;
    target.ivVoiceVolume = null;
    target.tvVoiceHint = null;
    target.llVoiceState = null;
    target.viewSelectImage = null;
    target.identityCompt = null;

    // Removing each listener breaks the view's reference to the fragment, which the anonymous
    // listeners hold through target. After that the reference kept here is released as well.
    tvGpsView.setOnClickListener(null);
    tvGpsView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    ivStateView.setOnClickListener(null);
    ivStateView = null;
    llTopView.setOnClickListener(null);
    llTopView = null;
    identityComptView.setOnClickListener(null);
    identityComptView = null;
    ivVoiceDeleteView.setOnClickListener(null);
    ivVoiceDeleteView = null;
    ivVoiceBgView.setOnClickListener(null);
    ivVoiceBgView = null;
    imgTopicView.setOnClickListener(null);
    imgTopicView = null;
  }
}
