/*
 * Connects PublishSecondChannelFrag to its inflated layout. The constructor looks up the list and
 * the submit button by id, stores them in the fragment's fields and routes the button's clicks to
 * the fragment's onClick through a debouncing listener; unbind undoes all of this and can run only
 * once.
 */
package me.tallaro.android.secretaries.module.zhi.zhide.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tallaro.android.secretaries.R;

public class PublishSecondChannelFrag_ViewBinding implements Unbinder {
  private PublishSecondChannelFrag target;

  /**
   * Kept so unbind can remove the listener installed on the button.
   */
  private android.view.View viewBtnSubmit;

  @UiThread
  public PublishSecondChannelFrag_ViewBinding(final PublishSecondChannelFrag target, View source) {
    this.target = target;

    View view;
    // The description string is used in the error raised when the layout lacks this view.
    target.listCate = Utils.findRequiredViewAsType(source, R.id.listCate, "field 'listCate'", ListView.class);
    view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
    viewBtnSubmit = view;
    // ButterKnife's debouncing listener drops a click that arrives right after another one, so a
    // double tap calls onClick once.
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
    PublishSecondChannelFrag target = this.target;
    // Clearing target on the first unbind makes any later call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listCate = null;
    target.btnSubmit = null;

    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;
  }
}
