/*
 * Connects IndexHotTopicCompt to its layout. recyclerTopic and label_zhide are stored in the
 * target, and three views get debouncing click listeners: label_zhide calls zhideClick, while
 * label_hot_topic and tv_topic_more both call moreInfo. The two moreInfo views have no target
 * field, so they are held only here, which lets unbind remove every listener after clearing the
 * target's fields.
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

import me.tallaro.android.secretaries.R;

public class IndexHotTopicCompt_ViewBinding implements Unbinder {
  private IndexHotTopicCompt target;

  private View viewZhide;

  private View viewHotTopicLabel;

  private View viewTopicMore;

  @UiThread
  public IndexHotTopicCompt_ViewBinding(final IndexHotTopicCompt target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the quoted field or method, if the id is absent from the
    // inflated layout or the view has the wrong type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerTopic, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.label_zhide, "field 'labelZhide' and method 'zhideClick'");
    target.labelZhide = Utils.castView(view, R.id.label_zhide, "field 'labelZhide'", TextView.class);
    viewZhide = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.zhideClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.label_hot_topic, "method 'moreInfo'");
    viewHotTopicLabel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.moreInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_topic_more, "method 'moreInfo'");
    viewTopicMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.moreInfo();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexHotTopicCompt target = this.target;
    // target is nulled first, so a repeated unbind throws here instead of touching the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.labelZhide = null;

    // Detaching the listeners removes the anonymous instances that capture target, so these views
    // stop referencing it.
    viewZhide.setOnClickListener(null);
    viewZhide = null;
    viewHotTopicLabel.setOnClickListener(null);
    viewHotTopicLabel = null;
    viewTopicMore.setOnClickListener(null);
    viewTopicMore = null;
  }
}
