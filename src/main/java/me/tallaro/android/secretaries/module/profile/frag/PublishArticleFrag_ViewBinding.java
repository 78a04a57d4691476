/*
 * Connects a PublishArticleFrag to its inflated layout. The constructor finds the title field,
 * rich editor, submit button and rich-edit control by id and stores them in the fragment's fields.
 * It also sends submit clicks through a debouncing listener to the fragment's onClick. unbind
 * undoes this once: it nulls those fields and detaches the click listener.
 */
package me.tallaro.android.secretaries.module.profile.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tallaro.android.base.widget.RichEditor;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.profile.view.RichEditControlView;

public class PublishArticleFrag_ViewBinding implements Unbinder {
  private PublishArticleFrag target;

  /**
   * Kept so unbind can still reach the button and remove its listener after the target reference
   * is cleared.
   */
  private View btnSubmitView;

  @UiThread
  public PublishArticleFrag_ViewBinding(final PublishArticleFrag target, View source) {
    this.target = target;

    target.edtTitle = Utils.findRequiredViewAsType(source, R.id.edt_title, "field 'edtTitle'", EditText.class);
    target.mEditor = Utils.findRequiredViewAsType(source, R.id.rich_editor, "field 'mEditor'", RichEditor.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
    // The debouncing listener ignores further clicks until the current one has been dispatched, so
    // a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.viewRichControl = Utils.findRequiredViewAsType(source, R.id.view_rich_control, "field 'viewRichControl'", RichEditControlView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishArticleFrag target = this.target;
    // A second unbind throws instead of passing silently, so each binding is torn down at most
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtTitle = null;
    target.mEditor = null;
    target.btnSubmit = null;
    target.viewRichControl = null;

    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
