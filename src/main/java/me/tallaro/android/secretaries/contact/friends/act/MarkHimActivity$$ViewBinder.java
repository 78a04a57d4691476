/*
 * Binds the activity's views for ButterKnife. bind looks up each view from the source by id, casts
 * it into the matching field of the target activity, and attaches click handlers that all forward
 * to target.onClick. Five views get click listeners, and two of them (btn_friends and
 * iv_delete_voice) are only wired for clicks and have no field. unbind clears the ten view fields
 * set in bind.
 */
package me.tallaro.android.secretaries.contact.friends.act;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.contact.friends.view.PlayVoiceView;
import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.android.base.widget.autolayout.AutoRelativeLayout;
import me.tallaro.fontmanager.widgets.FontTextView;
import me.tallaro.widgets.SiriView;

public class MarkHimActivity$$ViewBinder<T extends MarkHimActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // Reused for each view that needs both a field and a click listener, so the listener goes on
    // the same instance that was stored in the field.
    View view;
    // findRequiredView fails if the id is absent from the layout; the quoted text names the field
    // and method in that failure message.
    view = finder.findRequiredView(source, R.id.tv_commend, "field 'tvCommend' and method 'onClick'");
    target.tvCommend = finder.castView(view, R.id.tv_commend, "field 'tvCommend'");
    // ButterKnife's debouncing listener drops extra clicks that arrive before the first one has
    // been handled, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handler use the one-line form: look up, then cast straight into the
    // field.
    target.lvMarkHim = finder.castView((View) finder.findRequiredView(source, R.id.lv_mark_him, "field 'lvMarkHim'"), R.id.lv_mark_him, "field 'lvMarkHim'");
    view = finder.findRequiredView(source, R.id.ll_myself_evaluation, "field 'llMyselfEvaluation' and method 'onClick'");
    target.llMyselfEvaluation = finder.castView(view, R.id.ll_myself_evaluation, "field 'llMyselfEvaluation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llRecordingStart = finder.castView((View) finder.findRequiredView(source, R.id.ll_recording_start, "field 'llRecordingStart'"), R.id.ll_recording_start, "field 'llRecordingStart'");
    target.llRecording = finder.castView((View) finder.findRequiredView(source, R.id.ll_recording, "field 'llRecording'"), R.id.ll_recording, "field 'llRecording'");
    target.rlRecordingEnd = finder.castView((View) finder.findRequiredView(source, R.id.rl_recording_end, "field 'rlRecordingEnd'"), R.id.rl_recording_end, "field 'rlRecordingEnd'");
    target.ivVoice = finder.castView((View) finder.findRequiredView(source, R.id.iv_voice, "field 'ivVoice'"), R.id.iv_voice, "field 'ivVoice'");
    target.siriView = finder.castView((View) finder.findRequiredView(source, R.id.siriView, "field 'siriView'"), R.id.siriView, "field 'siriView'");
    view = finder.findRequiredView(source, R.id.iv_play_voice, "field 'ivPlayVoice' and method 'onClick'");
    target.ivPlayVoice = finder.castView(view, R.id.iv_play_voice, "field 'ivPlayVoice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTime = finder.castView((View) finder.findRequiredView(source, R.id.time, "field 'tvTime'"), R.id.time, "field 'tvTime'");
    // The submit button has no field on the activity; it is looked up only to attach the click
    // handler.
    view = finder.findRequiredView(source, R.id.btn_friends, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_delete_voice, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only fields are cleared; the click listeners stay on the views and still point at the target.
   */
  @Override
  public void unbind(T target) {
    target.tvCommend = null;
    target.lvMarkHim = null;
    target.llMyselfEvaluation = null;
    target.llRecordingStart = null;
    target.llRecording = null;
    target.rlRecordingEnd = null;
    target.ivVoice = null;
    target.siriView = null;
    target.ivPlayVoice = null;
    target.tvTime = null;
  }
}
