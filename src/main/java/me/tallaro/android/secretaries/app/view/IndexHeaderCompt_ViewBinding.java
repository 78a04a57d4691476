/*
 * Wires IndexHeaderCompt to its inflated layout. The constructor looks up the three required child
 * views, stores them in the target's fields, and sends ll_find_new and label_zhishuo taps through
 * debouncing listeners to target.onClick. The clicked views are kept in their own fields so that
 * unbind can detach their listeners after the target's fields are nulled.
 */
package me.tallaro.android.secretaries.app.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tallaro.android.base.widget.autolayout.AutoLinearLayout;
import me.tallaro.android.secretaries.R;

public class IndexHeaderCompt_ViewBinding implements Unbinder {
  private IndexHeaderCompt target;

  private View viewFindNew;

  private View viewZhishuoLabel;

  @UiThread
  public IndexHeaderCompt_ViewBinding(final IndexHeaderCompt target, View source) {
    this.target = target;

    View view;
    target.mFindFriendRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_find_friend, "field 'mFindFriendRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_find_new, "field 'llFindNew' and method 'onClick'");
    target.llFindNew = Utils.castView(view, R.id.ll_find_new, "field 'llFindNew'", AutoLinearLayout.class);
    viewFindNew = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.label_zhishuo, "field 'labelZhishuo' and method 'onClick'");
    target.labelZhishuo = Utils.castView(view, R.id.label_zhishuo, "field 'labelZhishuo'", TextView.class);
    viewZhishuoLabel = view;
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
    IndexHeaderCompt target = this.target;
    // The target field is cleared before anything else, so a second unbind call reaches this check
    // and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFindFriendRecyclerView = null;
    target.llFindNew = null;
    target.labelZhishuo = null;

    // Removing the listeners drops the anonymous instances that hold the target, so the views no
    // longer reference it.
    viewFindNew.setOnClickListener(null);
    viewFindNew = null;
    viewZhishuoLabel.setOnClickListener(null);
    viewZhishuoLabel = null;
  }
}
