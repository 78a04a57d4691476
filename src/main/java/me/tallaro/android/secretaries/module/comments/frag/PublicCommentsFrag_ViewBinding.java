/*
 * Connects PublicCommentsFrag to its inflated layout. The constructor looks up each required view
 * by id and casts it into the fragment's field. For six views it also installs a
 * DebouncingOnClickListener that forwards to the fragment's onClick. Views given a listener are
 * kept in private fields so unbind can detach them. unbind nulls every reference and listener and
 * may run only once; a second call throws IllegalStateException.
 */
package me.tallaro.android.secretaries.module.comments.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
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

public class PublicCommentsFrag_ViewBinding implements Unbinder {
  private PublicCommentsFrag target;

  /**
   * Each field holds one view that received a click listener so unbind can remove it; the last two
   * views bound below have no field on the fragment.
   */
  private View view2131756520;
  private View view2131756514;
  private View view2131757003;
  private View view2131757006;
  private View view2131756255;
  private View view2131756019;

  @UiThread
  public PublicCommentsFrag_ViewBinding(final PublicCommentsFrag target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type makes this lookup throw with the field's name in the
    // message, so the layout and the fragment's fields must stay in step.
    target.edtContent = Utils.findRequiredViewAsType(source, R.id.edt_content, "field 'edtContent'", EditText.class);
    target.tvTextNumber = Utils.findRequiredViewAsType(source, R.id.tv_text_number, "field 'tvTextNumber'", TextView.class);
    // A view that is both a field and a click target is found once, cast for the field, stored for
    // unbind, and then given its listener.
    view = Utils.findRequiredView(source, R.id.tv_gps, "field 'tvGps' and method 'onClick'");
    target.tvGps = Utils.castView(view, R.id.tv_gps, "field 'tvGps'", TextView.class);
    view2131756520 = view;
    // The debouncing listener ignores clicks that arrive before it re-enables itself, which keeps
    // a quick double tap from reaching onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.cbRealName = Utils.findRequiredViewAsType(source, R.id.cb_real_name, "field 'cbRealName'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    view2131756514 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_state, "field 'ivState' and method 'onClick'");
    target.ivState = Utils.castView(view, R.id.iv_state, "field 'ivState'", ImageView.class);
    view2131756019 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llState = Utils.findRequiredViewAsType(source, R.id.ll_state, "field 'llState'", AutoLinearLayout.class);
    target.btnVoice = Utils.findRequiredViewAsType(source, R.id.btn_voice, "field 'btnVoice'", Button.class);
    view = Utils.findRequiredView(source, R.id.ll_top, "field 'llTop' and method 'onClick'");
    target.llTop = Utils.castView(view, R.id.ll_top, "field 'llTop'", AutoLinearLayout.class);
    view2131757006 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.viewVoice = Utils.findRequiredViewAsType(source, R.id.view_voice, "field 'viewVoice'", PlayVoiceView.class);
    target.tvVoiceTime = Utils.findRequiredViewAsType(source, R.id.tvVoiceTime, "field 'tvVoiceTime'", TextView.class);
    target.llVoice = Utils.findRequiredViewAsType(source, R.id.ll_voice, "field 'llVoice'", AutoRelativeLayout.class);
    target.ivVoiceVolume = Utils.findRequiredViewAsType(source, R.id.iv_voice_volume, "field 'ivVoiceVolume'", ImageView.class);
    target.tvVoiceHint = Utils.findRequiredViewAsType(source, R.id.tv_voice_hint, "field 'tvVoiceHint'", TextView.class);
    target.llVoiceState = Utils.findRequiredViewAsType(source, R.id.ll_voice_state, "field 'llVoiceState'", AutoLinearLayout.class);
    target.viewSelectImage = Utils.findRequiredViewAsType(source, R.id.view_select_image, "field 'viewSelectImage'", SelectImageViewV2.class);
    // These two views are only click targets, so nothing is assigned on the fragment.
    view = Utils.findRequiredView(source, R.id.ivVoiceDelete, "method 'onClick'");
    view2131756255 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivVoiceBg, "method 'onClick'");
    view2131757003 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PublicCommentsFrag target = this.target;
    // Clearing target first marks the binding as spent, so a repeated call fails at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtContent = null;
    target.tvTextNumber = null;
    target.tvGps = null;
    target.cbRealName = null;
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

    // Removing each listener drops the views' references to this fragment's onClick.
    view2131756520.setOnClickListener(null);
    view2131756520 = null;
    view2131756514.setOnClickListener(null);
    view2131756514 = null;
    view2131757003.setOnClickListener(null);
    view2131757003 = null;
    view2131757006.setOnClickListener(null);
    view2131757006 = null;
    view2131756255.setOnClickListener(null);
    view2131756255 = null;
    view2131756019.setOnClickListener(null);
    view2131756019 = null;
  }
}
