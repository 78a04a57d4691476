/*
 * Finds the comment-count text view by id, stores it in HeadCommentsView.tvCommentsNumber, and
 * nulls the field on unbind. Construction fails if the id is absent or is not a TextView. A second
 * unbind throws, because the first one nulls target.
 */
package me.tallaro.android.secretaries.module.master.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.tallaro.android.secretaries.R;

public class HeadCommentsView_ViewBinding implements Unbinder {
  private HeadCommentsView target;

  @UiThread
  public HeadCommentsView_ViewBinding(HeadCommentsView target, View source) {
    this.target = target;

    target.tvCommentsNumber = Utils.findRequiredViewAsType(source, R.id.tv_comments_number, "field 'tvCommentsNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HeadCommentsView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCommentsNumber = null;
  }
}
