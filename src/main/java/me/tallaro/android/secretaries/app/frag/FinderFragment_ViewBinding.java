/*
 * Connects FinderFragment's four clickable views to its onClick method and disconnects them again.
 * The constructor looks up each required view by id in source, keeps a reference to it and
 * installs a debouncing listener that forwards the click to the target. unbind clears the target,
 * removes all four listeners and drops the references; it may run only once per binding.
 */
package me.tallaro.android.secretaries.app.frag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import me.tallaro.android.secretaries.R;

public class FinderFragment_ViewBinding implements Unbinder {
  private FinderFragment target;

  private View topicView;
  private View commentsView;
  private View authView;
  private View jobView;
  @UiThread
  public FinderFragment_ViewBinding(final FinderFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is absent from source; the text names the bound method for
    // that failure message.
    view = Utils.findRequiredView(source, R.id.tv_topic, "method 'onClick'");
    topicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_comments, "method 'onClick'");
    commentsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_auth, "method 'onClick'");
    authView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_job, "method 'onClick'");
    jobView = view;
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
    // A second call throws because target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners drops the anonymous classes' hold on the fragment held in target.
    topicView.setOnClickListener(null);
    topicView = null;
    commentsView.setOnClickListener(null);
    commentsView = null;
    authView.setOnClickListener(null);
    authView = null;
    jobView.setOnClickListener(null);
    jobView = null;
  }
}
