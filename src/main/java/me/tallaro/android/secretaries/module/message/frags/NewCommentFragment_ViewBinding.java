/*
 * Looks up NewCommentFragment's three annotated views in the inflated layout and assigns them to
 * its fields, then clears them on unbind. The constructor does the lookups, and unbind may run
 * only once.
 */
package me.tallaro.android.secretaries.module.message.frags;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;

import me.tallaro.android.base.view.CommentReplyCompt;
import me.tallaro.android.base.widget.lazy.LazyViewPager;
import me.tallaro.android.secretaries.R;

public class NewCommentFragment_ViewBinding implements Unbinder {
  private NewCommentFragment target;

  @UiThread
  public NewCommentFragment_ViewBinding(NewCommentFragment target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type fails here, and the message
    // names the field.
    target.tabComments = Utils.findRequiredViewAsType(source, R.id.tab_comments, "field 'tabComments'", XTabLayout.class);
    target.lazyViewPager = Utils.findRequiredViewAsType(source, R.id.lazy_view_pager, "field 'lazyViewPager'", LazyViewPager.class);
    target.commentReplyCompt = Utils.findRequiredViewAsType(source, R.id.comment_reply_compt, "field 'commentReplyCompt'", CommentReplyCompt.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewCommentFragment target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the old view tree.
    target.tabComments = null;
    target.lazyViewPager = null;
    target.commentReplyCompt = null;
  }
}
