/*
 * Binds the fragment's three views and its submit click handler. The constructor looks up each
 * view in `source`, assigns it to the matching fragment field, and routes clicks on the submit
 * button to `OnClick`. `unbind` reverses this: it nulls the fields and detaches the listener, and
 * it may run only once.
 */
package me.tallaro.android.secretaries.module.zhi.zhiqu.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tallaro.android.base.widget.RichEditor;
import me.tallaro.android.secretaries.R;
import me.tallaro.android.secretaries.module.profile.view.RichEditControlView;

public class PublishActDetailFragment_ViewBinding implements Unbinder {
  private PublishActDetailFragment target;

  private View btnSubmitView;

  @UiThread
  public PublishActDetailFragment_ViewBinding(final PublishActDetailFragment target,
      View source) {
    this.target = target;

    // A missing id makes the lookup throw with a message naming the field.
    target.mEditor = Utils.findRequiredViewAsType(source, R.id.rich_editor, "field 'mEditor'", RichEditor.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'OnClick'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
    // ButterKnife's debouncing listener ignores rapid repeat clicks before calling `OnClick`.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    target.viewRichControl = Utils.findRequiredViewAsType(source, R.id.view_rich_control, "field 'viewRichControl'", RichEditControlView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishActDetailFragment target = this.target;
    // A second `unbind` throws, because `target` was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditor = null;
    target.btnSubmit = null;
    target.viewRichControl = null;

    // Removing the listener drops the button's reference to this binding and its target.
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
