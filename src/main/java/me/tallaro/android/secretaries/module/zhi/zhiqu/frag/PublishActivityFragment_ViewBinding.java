/*
 * Binds the publish form's views to fields of the fragment and clears those fields again. The
 * constructor looks up each view by id under the given root view, checks that it has the expected
 * class, and stores it in the matching field of the target. If any id is missing or has the wrong
 * type, Butter Knife's Utils throws an IllegalStateException that names the field. unbind may run
 * once after construction, and a second call throws.
 */
package me.tallaro.android.secretaries.module.zhi.zhiqu.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.tallaro.android.base.view.InputLayoutRatingCompt;
import me.tallaro.android.base.widget.EmojiHiddenView;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.android.secretaries.R;

public class PublishActivityFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind runs. Null here marks the bindings as already cleared.
   */
  private PublishActivityFragment target;

  /**
   * Runs on the UI thread. The source view must already contain every id listed below, because
   * each lookup is required and nothing is optional.
   */
  @UiThread
  public PublishActivityFragment_ViewBinding(PublishActivityFragment target, View source) {
    this.target = target;

    target.ivCover = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'ivCover'", ImageView.class);
    target.ivChangeCover = Utils.findRequiredViewAsType(source, R.id.iv_change_cover, "field 'ivChangeCover'", ImageView.class);
    target.inputTitle = Utils.findRequiredViewAsType(source, R.id.input_title, "field 'inputTitle'", InputLayoutRatingCompt.class);
    target.inputActivityClassify = Utils.findRequiredViewAsType(source, R.id.input_activity_classify, "field 'inputActivityClassify'", InputLayoutRatingCompt.class);
    target.inputProfessionClassify = Utils.findRequiredViewAsType(source, R.id.input_profession_classify, "field 'inputProfessionClassify'", InputLayoutRatingCompt.class);
    target.tvTimeSlot = Utils.findRequiredViewAsType(source, R.id.tv_timeSlot, "field 'tvTimeSlot'", TextView.class);
    target.tvTimeStart = Utils.findRequiredViewAsType(source, R.id.tv_time_start, "field 'tvTimeStart'", TextView.class);
    target.tvTimeEnd = Utils.findRequiredViewAsType(source, R.id.tv_time_end, "field 'tvTimeEnd'", TextView.class);
    target.inputPunchDay = Utils.findRequiredViewAsType(source, R.id.input_punch_day, "field 'inputPunchDay'", InputLayoutRatingCompt.class);
    // The punch-moment group is typed as the auto-layout linear layout, so the layout file must
    // use that class for this id or the cast check fails.
    target.llPunchMoment = Utils.findRequiredViewAsType(source, R.id.ll_punch_moment, "field 'llPunchMoment'", AutoLinearLayout.class);
    target.tvPunchStart = Utils.findRequiredViewAsType(source, R.id.tv_punch_start, "field 'tvPunchStart'", TextView.class);
    target.tvPunchEnd = Utils.findRequiredViewAsType(source, R.id.tv_punch_end, "field 'tvPunchEnd'", TextView.class);
    target.inputApplyEnd = Utils.findRequiredViewAsType(source, R.id.input_apply_end, "field 'inputApplyEnd'", InputLayoutRatingCompt.class);
    target.inputActivityAddress = Utils.findRequiredViewAsType(source, R.id.input_activity_address, "field 'inputActivityAddress'", InputLayoutRatingCompt.class);
    target.inputDetailAddress = Utils.findRequiredViewAsType(source, R.id.input_detail_address, "field 'inputDetailAddress'", InputLayoutRatingCompt.class);
    // The intro field must be the emoji-hiding view class rather than a plain text view.
    target.etIntro = Utils.findRequiredViewAsType(source, R.id.et_intro, "field 'etIntro'", EmojiHiddenView.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the target into a local first so the field can be cleared before the fragment's
    // references are dropped.
    PublishActivityFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later call fail at the null check above instead of
    // silently nulling the fields again.
    this.target = null;

    // Dropping each view reference lets the destroyed view hierarchy be collected while the
    // fragment instance lives on.
    target.ivCover = null;
    target.ivChangeCover = null;
    target.inputTitle = null;
    target.inputActivityClassify = null;
    target.inputProfessionClassify = null;
    target.tvTimeSlot = null;
    target.tvTimeStart = null;
    target.tvTimeEnd = null;
    target.inputPunchDay = null;
    target.llPunchMoment = null;
    target.tvPunchStart = null;
    target.tvPunchEnd = null;
    target.inputApplyEnd = null;
    target.inputActivityAddress = null;
    target.inputDetailAddress = null;
    target.etIntro = null;
    target.btnNext = null;
  }
}
