/*
 * Attaches a SendRemindActivity to its layout. bind finds each required view by id, casts it and
 * stores it in the matching field, naming the field in the error if the view is absent. The
 * notice-type, SMS and send buttons get debounced click listeners, and each of them forwards to
 * the target's single onClick, which switches on the view id. unbind clears every stored field.
 * The send button is looked up only for its listener, so it has no field to clear.
 */
package me.tallaro.android.secretaries.work.secretdisk.act;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import me.tallaro.android.secretaries.R;

/**
 * Compiler-generated class to use with ButterKnife. 
 * Do not modify!
 */
public class SendRemindActivity$$ViewBinder<T extends me.tallaro.android.secretaries.work.secretdisk.act.SendRemindActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is reused as a scratch reference for the three views that also get click listeners.
    View view;
    target.ivFile = finder.castView((android.widget.ImageView) finder.findRequiredView(source, R.id.iv_file, "field 'ivFile'"), R.id.iv_file, "field 'ivFile'");
    target.tvFileName = finder.castView((me.tallaro.fontmanager.widgets.FontTextView) finder.findRequiredView(source, R.id.tv_file_name, "field 'tvFileName'"), R.id.tv_file_name, "field 'tvFileName'");
    target.tvAuthor = finder.castView((me.tallaro.fontmanager.widgets.FontTextView) finder.findRequiredView(source, R.id.tv_author, "field 'tvAuthor'"), R.id.tv_author, "field 'tvAuthor'");
    target.tvTime = finder.castView((me.tallaro.fontmanager.widgets.FontTextView) finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'"), R.id.tv_time, "field 'tvTime'");
    target.tvFileSize = finder.castView((me.tallaro.fontmanager.widgets.FontTextView) finder.findRequiredView(source, R.id.tv_file_size, "field 'tvFileSize'"), R.id.tv_file_size, "field 'tvFileSize'");
    target.recyclerView = finder.castView((android.support.v7.widget.RecyclerView) finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'"), R.id.recycler_view, "field 'recyclerView'");
    target.edtContent = finder.castView((android.widget.EditText) finder.findRequiredView(source, R.id.edt_content, "field 'edtContent'"), R.id.edt_content, "field 'edtContent'");
    target.tvSelectMemberNumber = finder.castView((me.tallaro.fontmanager.widgets.FontTextView) finder.findRequiredView(source, R.id.tv_select_member_number, "field 'tvSelectMemberNumber'"), R.id.tv_select_member_number, "field 'tvSelectMemberNumber'");
    target.tvContentNumber = finder.castView((me.tallaro.fontmanager.widgets.FontTextView) finder.findRequiredView(source, R.id.tv_content_number, "field 'tvContentNumber'"), R.id.tv_content_number, "field 'tvContentNumber'");
    // The lookup description names both the field and the method, so an error for a missing view
    // reports both uses.
    view = finder.findRequiredView(source, R.id.tv_message_notify, "field 'tvMessageNotity' and method 'onClick'");
    target.tvMessageNotity = finder.castView(view, R.id.tv_message_notify, "field 'tvMessageNotity'");
    // DebouncingOnClickListener drops clicks that repeat in quick succession before it calls
    // doClick, so a double tap does not reach onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View clickedView
      ) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_short_message, "field 'tvShortMessage' and method 'onClick'");
    target.tvShortMessage = finder.castView(view, R.id.tv_short_message, "field 'tvShortMessage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View clickedView
      ) {
        target.onClick(clickedView);
      }
    });
    // The send button is bound only for its click handler; the activity keeps no field for it.
    view = finder.findRequiredView(source, R.id.btn_send, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View clickedView
      ) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Nulls each field that bind assigned. The click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.ivFile = null;
    target.tvFileName = null;
    target.tvAuthor = null;
    target.tvTime = null;
    target.tvFileSize = null;
    target.recyclerView = null;
    target.edtContent = null;
    target.tvSelectMemberNumber = null;
    target.tvContentNumber = null;
    target.tvMessageNotity = null;
    target.tvShortMessage = null;
  }
}
