/*
 * Binds the footer's text view and routes its clicks, through a debouncing listener, to
 * FootMasterArticleView.onClick. The same view is kept in tvAllView so that unbind can detach the
 * listener before both references are dropped. A second unbind throws.
 */
package me.tallaro.android.secretaries.module.master.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tallaro.android.secretaries.R;

public class FootMasterArticleView_ViewBinding implements Unbinder {
  private FootMasterArticleView target;

  private View tvAllView;

  @UiThread
  public FootMasterArticleView_ViewBinding(final FootMasterArticleView target, View source) {
    this.target = target;

    View view;
    // The id must exist and be castable to TextView; one view serves as both the field and the
    // click source.
    view = Utils.findRequiredView(source, R.id.tv_all, "field 'tvAll' and method 'onClick'");
    target.tvAll = Utils.castView(view, R.id.tv_all, "field 'tvAll'", TextView.class);
    tvAllView = view;
    // The debouncing listener suppresses rapid repeat clicks, so a fast double tap does not reach
    // onClick twice.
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
    FootMasterArticleView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAll = null;

    // Removing the listener drops the view's hold on target, which the anonymous listener
    // captured.
    tvAllView.setOnClickListener(null);
    tvAllView = null;
  }
}
